/*
 * Presenter for the about screen: it saves the chosen star rating through the module and turns
 * each rating or icon tap into exactly one call on AboutView.
 */
package about;

import app.base.PresenterImpl;
import app.host.PresenterHost;

import com.torlavan.iptv.player.livetv.R;

/**
 * Stores the rating the user gives (4 or 5 stars go on to the store page, fewer to feedback) and
 * maps each icon of the about screen to its action.
 */
public class AboutHelper extends PresenterImpl<AboutView> implements AboutPresenter {
    AboutHelper(PresenterHost host) {
        super(host);
    }

    @Override
    public void onRatingSelected(int rating) {
        // The rating is saved before the branch, so a rating of 0 is stored even though it opens
        // nothing.
        getModule().setRating(rating);
        if (rating >= 4) {
            getView().rateApp();
        } else if (rating > 0) {
            getView().openFeedback();
        }
    }

    @Override
    public float getSavedRating() {
        return getModule().getRating();
    }

    @Override
    public void onButtonClicked(int viewId) {
        if (viewId == R.id.ivShare) {
            getView().shareApp();
        } else if (viewId == R.id.ivMail) {
            getView().openFeedback();
        } else if (viewId == R.id.ivFb) {
            getView().openMoreApps();
        } else if (viewId == R.id.ivWa) {
            getView().openPrivacyPolicy();
        } else {
            getView().openTerms();
        }
    }
}
