/*
 * Shows the saved favorites in an eight-column Leanback grid and starts TVVideoPlayerActivity for
 * the one clicked. onCreate builds a FavoriteStore and calls loadFavorites, which installs the
 * grid presenter and a fresh empty adapter, then tells the host the data is ready; the items
 * themselves are added 200 ms later by a posted Handler task. onActivityCreated installs the click
 * listener calling playFavorite, which sends url, icon, name and category extras through
 * startActivityWithLogging. AppState is shared: loadFavorites sets currentList and playFavorite
 * sets playSource.
 */
package ui;

import app.util.StringUtil;
import app.util.AppState;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridPresenter;

import com.torlavan.iptv.player.livetv.ui.television.tvplayer.TVVideoPlayerActivity;
import com.safedk.android.utils.Logger;

import app.tv.presenter.VodCardPresenter;

import java.util.ArrayList;
import java.util.List;

import grid.BaseGridFragment;

import store.FavoriteStore;
import model.FavoriteItem;

public class FavoritesFragment extends BaseGridFragment {
    private ArrayObjectAdapter rowAdapter;
    private FavoriteStore favoritesStore;
    private String logTag = getClass().getSimpleName();

    public FavoritesFragment() {
        // Fills the field before onCreate runs; loadFavorites then replaces it with the adapter
        // actually shown.
        rowAdapter = new ArrayObjectAdapter(new VodCardPresenter());
    }

    private void playFavorite(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        FavoriteItem video = (FavoriteItem) item;
        // A null URL or any other exception in this block is logged and ends the click with nothing
        // started. The cast above is outside the try.
        try {
            // Plain substring tests anywhere in the string, so a link starting with https passes
            // via http. A URL with none of the four goes through StringUtil.decodeReversed;
            // otherwise it is sent as stored, with the other extras the same in both branches.
            if (!video.getUrl().contains("http")
                    && !video.getUrl().contains("rtmp")
                    && !video.getUrl().contains("rtsp")
                    && !video.getUrl().contains("rtp")
            ) {
                AppState.playSource = "PLAY_FORM_FAV";
                Intent intent = new Intent(getActivity(), TVVideoPlayerActivity.class);
                intent.putExtra("url", StringUtil.decodeReversed(video.getUrl()));
                intent.putExtra("icon", video.getIcon());
                intent.putExtra("name", video.getName());
                intent.putExtra("category", video.getCategory());
                startActivityWithLogging(this, intent);

            } else {
                AppState.playSource = "PLAY_FORM_FAV";
                Intent intent = new Intent(getActivity(), TVVideoPlayerActivity.class);
                intent.putExtra("url", video.getUrl());
                intent.putExtra("icon", video.getIcon());
                intent.putExtra("name", video.getName());
                intent.putExtra("category", video.getCategory());
                startActivityWithLogging(this, intent);
            }
        } catch (Exception e) {
            Log.e(logTag, "playFavorite: " + e);

        }
    }

    private void addItems(List items) {
        // Inserts at index 0, ahead of anything already in the adapter.
        rowAdapter.addAll(0, items);
    }

    private void loadFavorites() {
        List items = favoritesStore.getFavorites();
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_SMALL);
        gridPresenter.setNumberOfColumns(8);
        setGridPresenter(gridPresenter);

        rowAdapter = new ArrayObjectAdapter(new VodCardPresenter());
        setAdapter(rowAdapter);
        if (items.size() > 0) {
            AppState.currentList = new ArrayList<>();
            // Points the shared list at the store's list itself, not a copy.
            AppState.currentList = items;

            // The Handler binds to the calling thread's looper, the main thread in onCreate, so
            // items appear 200 ms after the empty adapter is set.
            new Handler().postDelayed(() -> {
                addItems(items);
            }, 200);
        } else {
            // An empty list leaves the grid empty and shows a long toast.
            Toast.makeText(getActivity(), "No Favorite items available!", Toast.LENGTH_LONG).show();

        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            playFavorite(itemViewHolder, item, rowViewHolder, row);
        });

    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        favoritesStore = new FavoriteStore(getActivity());
        loadFavorites();

        // Runs right after loadFavorites returns, so the host is told data is ready before the
        // delayed items are added.
        getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(logTag, "onDestroy: ");
    }

    public static void startActivityWithLogging(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored after the fixed marker string has been logged.
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }
}
