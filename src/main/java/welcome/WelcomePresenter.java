/*
 * Declares how the welcome screen records that its slides have been shown.
 */
package welcome;

import app.base.Presenter2;

public interface WelcomePresenter extends Presenter2 {
    /**
     * false once the welcome slides have been seen, so the next launch goes straight to the main
     * screen.
     */
    void setFirstLaunch(boolean firstLaunch);
}
