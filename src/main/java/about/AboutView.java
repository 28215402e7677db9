/*
 * Screen side of the about feature: each method is one outcome the presenter can trigger, and none
 * of them take arguments.
 */
package about;

import app.base.ActivityView;

/**
 * What the about screen can open; AboutPresenter picks one per tapped icon or rating.
 */
public interface AboutView extends ActivityView {
    void shareApp();

    void openPrivacyPolicy();

    void openMoreApps();

    void rateApp();

    void openFeedback();

    void openTerms();
}
