/*
 * Declares what the splash screen reads and saves. SplashHelper implements it over the host's
 * module.
 */
package splashscreen;

import app.base.Presenter2;

/**
 * The splash screen's stored choices: the device type (0 phone, 1 TV, -1 not chosen yet) and
 * whether the welcome slides are still to be shown.
 */
public interface SplashPresenter extends Presenter2 {
    int getDeviceType();

    void saveDeviceType(int deviceType);

    boolean shouldShowWelcome();
}
