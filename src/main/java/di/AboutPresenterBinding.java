/*
 * Returns the given AboutHelper itself, passed through Checks.checkNotNull, as the about screen's
 * AboutPresenter.
 */
package di;

import about.AboutHelper;
import about.AboutPresenter;
import app.di.ActivityModule;
import checks.Checks;

public abstract class AboutPresenterBinding {
    /**
     * The about screen's presenter as its interface, checked not null like the other bindings.
     */
    public static AboutPresenter resolve(ActivityModule module, AboutHelper helper) {
        return Checks.checkNotNull(helper);
    }
}
