/*
 * When created, sets up a two-column grid of every stored playlist row. A click records the source
 * in AppState and opens DialogExampleActivity with that playlist's storage path. All of this
 * happens in onCreate, before a view exists, so BaseGridFragment only stores the values and builds
 * the grid later in onCreateView.
 */
package playlist;

import app.util.AppState;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.VerticalGridPresenter;

import com.torlavan.iptv.player.livetv.ui.television.dialog.DialogExampleActivity;

import app.tv.presenter.TitleCardPresenter;

import grid.BaseGridFragment;

import model.PlaylistItem;

import store.FavoriteStore;

/**
 * Grid of the stored playlists; clicking one asks (DialogExampleActivity) whether to load it.
 */
public class PlaylistFragment extends BaseGridFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_SMALL);
        gridPresenter.setNumberOfColumns(2);
        setGridPresenter(gridPresenter);

        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new TitleCardPresenter());
        adapter.addAll(0, new FavoriteStore(getActivity()).getPlaylistDao().getAll());
        setAdapter(adapter);
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            AppState.fromTask = "FROM_PLAYLIST_TV";
            Intent intent = new Intent(getActivity(), DialogExampleActivity.class);
            intent.putExtra("FROM_TASK", ((PlaylistItem) item).getStoragePath());
            startActivity(intent);
        });

        // Tells the BrowseFragment host that this page's data is ready; a host must already be
        // attached when onCreate runs.
        getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }
}
