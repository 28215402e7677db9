/*
 * Implements the splash screen's stored choices by reading and writing them through the module
 * that PresenterImpl supplies for the host. Nothing is stored in this class.
 */
package splash;

import app.base.PresenterImpl;
import app.host.PresenterHost;
import splashscreen.SplashPresenter;

public class SplashHelper extends PresenterImpl implements SplashPresenter {
    SplashHelper(PresenterHost host) {
        super(host);
    }

    @Override
    public int getDeviceType() {
        return getModule().getDeviceChosen();
    }

    @Override
    public void saveDeviceType(int deviceType) {
        getModule().setDeviceChosen(deviceType);
    }

    @Override
    public boolean shouldShowWelcome() {
        return getModule().isFirstTimeLaunch();
    }
}
