/*
 * Builds the welcome presenter here, because its constructor is visible only inside this package.
 */
package welcome;

import app.host.PresenterHost;

public abstract class WelcomeHelperFactory {
    public static WelcomePresenterImpl create(PresenterHost host) {
        return new WelcomePresenterImpl(host);
    }
}
