/*
 * Builds AboutHelper from outside the package, because its constructor is package-private.
 */
package about;

import app.host.PresenterHost;

public abstract class AboutHelperFactory {
    public static AboutHelper create(PresenterHost host) {
        return new AboutHelper(host);
    }
}
