/*
 * Shows a leanback rows screen with one "OPTIONS" row of icon cards and starts
 * DialogExampleActivity for the clear action that a clicked card names. A delayed loadRows adds
 * the row shortly after attach, fills the adapter built in the constructor and tells the host the
 * data is ready. A click reads the card title, records a task code in AppState.fromTask and sends
 * the same code as the FROM_TASK extra.
 */
package app.rows;

import app.util.AppState;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import app.leanback.FavouriteListRow;

import com.torlavan.iptv.player.livetv.ui.television.dialog.DialogExampleActivity;
import com.safedk.android.utils.Logger;

import app.tv.presenter.IconCardPresenter;

import java.util.List;

import model.CardItem;

import playlist.PlaylistStore;

public class ClearDataRowsFragment extends RowsFragment {

    private final ArrayObjectAdapter rowsAdapter;
    public ClearDataRowsFragment() {
        ListRowPresenter listRowPresenter = new ListRowPresenter();
        // setNumRows(2) makes each list row lay its cards out in two lines instead of one.
        listRowPresenter.setNumRows(2);
        rowsAdapter = new ArrayObjectAdapter(listRowPresenter);
        // The adapter is set here, before any rows exist, so rows added later by loadRows show up
        // without setting it again.
        this.setAdapter(rowsAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The no-argument Handler uses the current thread's looper, which is the main thread
        // during onAttach. loadRows runs 200 ms later, by which time the fragment may already be
        // detached.
        Handler handler = new Handler();
        handler.postDelayed(this::loadRows, 200);
        setOnItemViewClickedListener(this::onOptionItemClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void onOptionItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        // Every clicked item is cast to CardItem. A title that matches none of the three cases
        // does nothing.
        String title = ((CardItem) item).getTitle();
        switch (title){

            case "Clear Favorites":
                // The same code goes into AppState.fromTask and into the FROM_TASK extra; the
                // three cases differ only in this string.
                AppState.fromTask = "FROM_CLEAR_FAV_TV";
                Intent favoritesIntent = new Intent(getActivity(), DialogExampleActivity.class);
                favoritesIntent.putExtra("FROM_TASK", "FROM_CLEAR_FAV_TV");
                startActivitySafely(this, favoritesIntent);
                break;
            case "Clear Recent":
                AppState.fromTask = "FROM_CLEAR_HIS_TV";
                Intent recentIntent = new Intent(getActivity(), DialogExampleActivity.class);
                recentIntent.putExtra("FROM_TASK", "FROM_CLEAR_HIS_TV");
                startActivitySafely(this, recentIntent);
                break;
            case "Clear Playlists":
                AppState.fromTask = "FROM_CLEAR_PLAYLIST";
                Intent playlistsIntent = new Intent(getActivity(), DialogExampleActivity.class);
                playlistsIntent.putExtra("FROM_TASK", "FROM_CLEAR_PLAYLIST");
                startActivitySafely(this, playlistsIntent);
                break;
        }
    }

    private void loadRows() {
        // Returns early if the fragment was detached before the delayed post ran, since
        // getActivity would then give no activity for the card presenter.
        if (!isAdded()) return;
        rowsAdapter.add(buildOptionsRow(PlaylistStore.getOptionItems()));
        // The host is told the data is ready only after the row is in the adapter.
        getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }


    private ListRow buildOptionsRow(List<CardItem>options) {
        IconCardPresenter iconCardPresenter = new IconCardPresenter(getActivity());
        ArrayObjectAdapter listRowPlaylistAdapter = new ArrayObjectAdapter(iconCardPresenter);
        for (CardItem item : options) {
            listRowPlaylistAdapter.add(item);
        }
        HeaderItem playlistRowHeader = new HeaderItem("OPTIONS");
        // FavouriteListRow also keeps the raw options list alongside the card adapter.
        return new FavouriteListRow(playlistRowHeader, listRowPlaylistAdapter, options);
    }

    // Logs the call and starts the activity, ignoring a null intent
    public static void startActivitySafely(Fragment fragment, Intent intent) {
        // The log line is written before the null check, so a call with a null intent is logged
        // too.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
