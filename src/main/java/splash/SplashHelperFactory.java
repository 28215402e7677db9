package splash;

import app.host.PresenterHost;

public abstract class SplashHelperFactory {
    /**
     * Builds the helper here, because its constructor is visible only inside this package.
     */
    public static SplashHelper create(PresenterHost host) {
        return new SplashHelper(host);
    }
}
