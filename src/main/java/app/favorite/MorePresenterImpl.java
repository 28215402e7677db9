/*
 * Runs the More screen's two background jobs with raw AsyncTasks whose doInBackground and
 * onPostExecute forward to typed helpers. addToFavorites checks the host for the url, inserts when
 * absent, then on the main thread shows the outcome and closes the given dialog. loadCategory
 * reads one list from AppState.channelsByCategory off the main thread, then on the main thread
 * refills AppState.currentChannels from it and passes it to the view.
 */
package app.favorite;

import app.util.AppState;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.torlavan.iptv.player.livetv.R;

import java.util.Collections;
import java.util.List;

import app.base.PresenterImpl;

import app.host.PresenterHost;

import model.FavoriteItem;

public class MorePresenterImpl extends PresenterImpl<MoreView> implements MorePresenter {
    /**
     * Package-private, so code outside app.favorite creates it through MorePresenterFactory.
     */
    MorePresenterImpl(PresenterHost presenterHost) {
        super(presenterHost);
    }

    /**
     * Only a count of 0 gives View.VISIBLE; every other count gives View.GONE.
     */
    @Override
    public int getVisibility(int count) {
        return count != 0 ? View.GONE : View.VISIBLE;
    }

    @Override
    public void addToFavorites(final AlertDialog alertDialog, final String url, final FavoriteItem favoriteItem) {
        // The lookup and insert run on a background thread, and the dialog is dismissed only after
        // the result message is shown.
        new AsyncTask() {

            protected String computeResult(String... params) {
                // Adds only when url has no favorite yet, so a repeated add reports
                // already-in-favorites instead of adding again.
                if (getModule().findFavorite(url) == null) {
                    getModule().addFavorite(favoriteItem);
                    // The view or activity may be gone by now, so a fixed English message is the
                    // fallback.
                    try {
                        return getView().getActivity().getString(R.string.added_fav);
                    } catch (Exception ignored) {
                        return "Added to favorite";
                    }
                }
                try {
                    return getView().getActivity().getString(R.string.already_fav);
                } catch (Exception ignored) {
                    return "Already in favorite";
                }
            }

            protected void showResult(String message) {
                super.onPostExecute(message);
                try {
                    getView().showAlert(message);
                } catch (Exception e) {
                    // If showAlert fails, a toast is tried instead.
                    Toast.makeText(getView().getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                // Dismissed last, on the main thread, so the dialog stays up while the lookup runs
                // and closes only after the message has been shown or toasted.
                alertDialog.dismiss();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // execute passes new String[0], so the varargs array really is a String[] and this
                // cast holds; the parameters themselves are never read.
                return computeResult((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                showResult((String) result);
            }
        }.execute(new String[0]);
    }

    @Override
    public void loadCategory(final String categoryType) {
        new AsyncTask() {

            protected List queryCategory(Void... params) {
                // HashMap.get returns null for an unknown category, which showList treats as no
                // list; the shared map is read here off the main thread.
                return AppState.channelsByCategory.get(categoryType);
            }

            protected void showList(List list) {
                super.onPostExecute(list);
                // Cleared even when the category is missing, so an unknown categoryType leaves
                // currentChannels empty and the view is not told.
                AppState.currentChannels.clear();
                if (list != null) {
                    try {
                        // Sorts in natural order; elements that aren't Comparable throw and land
                        // in the unsorted fallback.
                        Collections.sort(list);
                        // Collections.sort reorders the map's own list in place, so the category
                        // stays sorted in channelsByCategory too; currentChannels receives copies
                        // of the elements, not the list itself.
                        AppState.currentChannels.addAll(list);
                        // The view receives the same list object that channelsByCategory holds.
                        getView().showChannels(list);
                    } catch (Exception e) {
                        // Sorting failed: show the list unsorted
                        AppState.currentChannels.addAll(list);
                        getView().showChannels(list);
                    }
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return queryCategory((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                showList((List) result);
            }
        }.execute(new Void[0]);
    }
}
