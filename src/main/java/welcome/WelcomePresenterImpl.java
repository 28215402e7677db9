/*
 * Saves the first-launch flag through the host's module, which the splash screen later reads with
 * shouldShowWelcome.
 */
package welcome;

import app.base.PresenterImpl;
import app.host.PresenterHost;

public class WelcomePresenterImpl extends PresenterImpl implements WelcomePresenter {
    WelcomePresenterImpl(PresenterHost host) {
        super(host);
    }

    @Override
    public void setFirstLaunch(boolean firstLaunch) {
        getModule().setFirstTimeLaunch(firstLaunch);
    }
}
