package about;

import app.base.PresenterImpl;
import app.host.PresenterHost;

import com.torlavan.iptv.player.livetv.R;

/**
 * Stores the rating the user gives (4 or 5 stars go on to the store page, fewer to feedback) and
 * maps each icon of the about screen to its action.
 */
public class AboutHelper extends PresenterImpl implements AboutPresenter {
    AboutHelper(PresenterHost host) {
        super(host);
    }

    private AboutView view() {
        return (AboutView) getView();
    }

    @Override
    public void onRatingSelected(int rating) {
        getModule().setRating(rating);
        if (rating >= 4) {
            view().rateApp();
        } else if (rating > 0) {
            view().openFeedback();
        }
    }

    @Override
    public float getSavedRating() {
        return getModule().getRating();
    }

    @Override
    public void onButtonClicked(int viewId) {
        if (viewId == R.id.ivShare) {
            view().shareApp();
        } else if (viewId == R.id.ivMail) {
            view().openFeedback();
        } else if (viewId == R.id.ivFb) {
            view().openMoreApps();
        } else if (viewId == R.id.ivWa) {
            view().openPrivacyPolicy();
        } else {
            view().openTerms();
        }
    }
}
