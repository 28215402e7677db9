/*
 * Runs each recent-list operation in its own AsyncTask and reaches storage through the module
 * obtained from getModule. The background step only calls the helpers at the end of the class.
 * Alerts, reloads and dialog dismissal happen in onPostExecute, on the main thread. Clearing and
 * removing both finish by calling reloadRecent, which fetches the list, sorts it and pushes it to
 * the view.
 */
package app.recent;

import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.torlavan.iptv.player.livetv.R;

import java.util.Collections;
import java.util.List;

import app.base.PresenterImpl;
import model.FavoriteItem;
import app.host.PresenterHost;

public class RecentPresenterImpl extends PresenterImpl<RecentView> implements RecentPresenter {


    RecentPresenterImpl(PresenterHost presenterHost) {
        super(presenterHost);
    }

    @Override
    public void clearRecent(final AlertDialog dialog) {
        // The reload, alert and dismiss wait for onPostExecute, so the list that is shown has
        // already been cleared.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                clearHistory();

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                reloadRecent();
                getView().showAlert(getView().getActivity().getString(R.string.clear_recent));
                dialog.dismiss();


            }
        }.execute();


    }

    @Override
    public void addFavourite(final String url, final FavoriteItem item, final AlertDialog dialog) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... voids) {
                String msg;
                // Duplicates are checked by URL, not by the item passed in. A second add of the
                // same URL leaves storage unchanged and returns the already-in-favourites string
                // instead.
                FavoriteItem mFavItem = findFavourite(url);
                if (mFavItem == null) {
                    saveFavourite(item);
                    msg = getView().getActivity().getString(R.string.add_favourite);
                } else {
                    msg = getView().getActivity().getString(R.string.already_in_fav);
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                getView().showAlert(s);

                dialog.dismiss();

            }
        }.execute();
    }

    @Override
    public void removeRecent(final String url, final AlertDialog dialog) {
        new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {

                return removeRecentItem(url);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);

                // The reload and alert run whatever count deleteRecent returned, including zero.
                reloadRecent();
                getView().showAlert(getView().getActivity().getString(R.string.remove_recent));
                dialog.dismiss();


            }
        }.execute();

    }

    @Override
    public void reloadRecent() {
        new AsyncTask<String, String, List>() {
            @Override
            protected List doInBackground(String... voids) {
                return getRecentList();
            }

            @Override
            protected void onPostExecute(List recentItems) {
                // A null list from getAllRecent leaves the view showing whatever it had before.
                if (recentItems != null) {
                    try {
                        // The list is sorted in place by the elements' natural order, so items
                        // that are not Comparable throw here and fall through to the catch.
                        Collections.sort(recentItems);

                        getView().showRecentList(recentItems);
                    } catch (Exception e) {
                        // show the unsorted list if sorting fails
                        getView().showRecentList(recentItems);
                    }

                }
            }
        }.execute();

    }

    /**
     * These helpers call the module synchronously and are invoked from doInBackground. They block
     * whichever thread calls them.
     */
    public void clearHistory() {
        getModule().deleteAllRecent();
    }

    public Integer removeRecentItem(String url) {
        return getModule().deleteRecent(url);
    }

    public List getRecentList() {
        return getModule().getAllRecent();
    }

    /**
     * A null result means the URL has no favourite yet, and addFavourite then saves the item.
     */
    public FavoriteItem findFavourite(String url) {

        return getModule().getFavourite(url);
    }

    public void saveFavourite(FavoriteItem item) {
        getModule().insertFavourite(item);
    }



}
