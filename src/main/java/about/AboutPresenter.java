/*
 * Contract the about screen calls with a chosen rating or a tapped icon's view id.
 */
package about;

import app.base.Presenter2;

public interface AboutPresenter extends Presenter2 {
    void onRatingSelected(int rating);

    float getSavedRating();

    void onButtonClicked(int viewId);
}
