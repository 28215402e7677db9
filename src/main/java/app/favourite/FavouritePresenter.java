/*
 * Runs most favourite-item and channel storage work in AsyncTasks and reports the results to the
 * view. Each action starts a task whose doInBackground calls one of the wrapper methods at the end
 * of the class, and those wrappers delegate to getModule(). onPostExecute then updates the view
 * through getView(). Adding, editing and removing show a success alert and then call
 * loadFavourites, so the list on screen is reloaded and sorted after every change.
 */
package app.favourite;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.base.PresenterImpl;
import app.host.PresenterHost;
import model.Channel;
import model.FavoriteItem;

import com.torlavan.iptv.player.livetv.R;

import java.util.Collections;
import java.util.List;

public class FavouritePresenter extends PresenterImpl<FavouriteViewContract> implements FavouritePresenterContract {
    FavouritePresenter(PresenterHost host) {
        super(host);
    }


    @Override
    public void addFavourite(final EditText etUrl, final EditText etName, final EditText etDescription, final EditText etIcon, final String category, final FavoriteItem item) {
        // Copies the four field texts and the category into the given item in the background, then
        // inserts it; the returned row id is not passed to the view.
        new AsyncTask<FavoriteItem, Integer, Long>() {
            protected Long doInBackground(FavoriteItem... objs) {
                item.setUrl(etUrl.getText().toString());
                item.setName(etName.getText().toString());
                item.setDescription(etDescription.getText().toString());
                item.setIcon(etIcon.getText().toString());
                item.setCategory(category);
                return insertFavourite(item);
            }

            protected void onPostExecute(Long longResult) {
                super.onPostExecute(longResult);
                getView().showAlert(getView().getActivity().getString(R.string.add_success));
                loadFavourites();
            }
        }.execute();

    }

    @Override
    public void addChannelIfMissing(String streamUrl, Channel channel) {
        // The lookup key is streamUrl as passed, not a value read from channel, and nothing is
        // reported to the view afterwards.
        AsyncTask<Void, Void, Void> tempNet = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                Channel c = findChannelByUrl(streamUrl);
                if (c == null) {
                    saveChannel(channel);
                }

                return null;
            }
        };

        tempNet.execute();
    }

    @Override
    public void loadFavourites() {
        new AsyncTask<String, Void, List>() {
            @Override
            protected List doInBackground(String... uri) {
                return queryFavourites();
            }

            @Override
            protected void onPostExecute(List result) {
                // A null result leaves the view untouched; if sorting throws, for example on items
                // that are not mutually Comparable, the unsorted list is shown instead.
                if (result != null) {
                    try {
                        Collections.sort(result);
                        getView().showFavourites(result);
                    } catch (Exception ex) {
                        getView().showFavourites(result);
                    }
                }
            }
        }.execute();

    }

    @Override
    public void loadFavourite(int position) {
        new AsyncTask<Integer, Void, FavoriteItem>() {
            @Override
            protected FavoriteItem doInBackground(Integer... uri) {
                // The position goes unchanged to the module, and whatever it returns is handed to
                // showChannelDetails without a check.
                return findFavourite(position);
            }

            @Override
            protected void onPostExecute(FavoriteItem result) {
                super.onPostExecute(result);
                getView().showChannelDetails(result);
            }
        }.execute();

    }

    @Override
    public void editFavourite(final FavoriteItem item, AlertDialog alertDialog) {
        // The dialog is dismissed only after the update finishes, and the list is then reloaded.
        final AlertDialog dialog = alertDialog;
        AsyncTask<FavoriteItem, Integer, Integer> task = new AsyncTask<FavoriteItem, Integer, Integer>() {
            @Override
            protected Integer doInBackground(FavoriteItem... objs) {
                return updateFavourite(item);
            }

            @Override
            protected void onPostExecute(Integer longResult) {
                super.onPostExecute(longResult);
                getView().showAlert(getView().getActivity().getString(R.string.edit_success));
                dialog.dismiss();
                loadFavourites();
            }
        };
        task.execute();

    }

    @Override
    public void removeFavourite(final FavoriteItem item) {
        AsyncTask<FavoriteItem, Integer, Integer> task = new AsyncTask<FavoriteItem, Integer, Integer>() {
            @Override
            protected Integer doInBackground(FavoriteItem... objs) {
                return deleteFavourite(item);
            }

            @Override
            protected void onPostExecute(Integer longResult) {
                super.onPostExecute(longResult);
                getView().showAlert(getView().getActivity().getString(R.string.remove_success));
                loadFavourites();
            }
        };

        // doInBackground ignores this argument and deletes the captured item.
        task.execute(item);

    }

    @Override
    public void clearFavourites() {
        // Runs on the caller's thread, unlike the loading and editing actions, and does not
        // refresh the view.
        getModule().clearFavorites();
    }

    @Override
    public void setTempRecentLink(String url) {
        getModule().setTempRecentLink(url);
    }

    @Override
    public int visibilityFor(int dataSize) {
        // Example: 0 items gives View.VISIBLE, and 3 items gives View.GONE.
        return dataSize > 0 ? View.GONE : View.VISIBLE;
    }

    /**
     * The background tasks above call these wrappers, and each one passes straight through to the
     * module on the calling thread.
     */
    public int deleteFavourite(FavoriteItem item) {
        return getModule().deleteFavoriteItem(item);
    }

    public List queryFavourites() {
        return getModule().getFavoriteItems();
    }


    public FavoriteItem findFavourite(int position) {
        return getModule().getFavoriteItem(position);
    }

    public Channel findChannelByUrl(String streamUrl) {
        return getModule().getChannelByUrl(streamUrl);
    }

    public Long insertFavourite(FavoriteItem item) {
        return getModule().insertFavoriteItem(item);
    }

    public void saveChannel(Channel channel) {
        getModule().insertChannel(channel);
    }

    public int updateFavourite(FavoriteItem item) {
        return getModule().updateFavoriteItem(item);
    }
}
