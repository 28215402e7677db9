package category;

import app.util.AppState;

import android.os.Bundle;

import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import app.tv.presenter.LiveCardPresenter;

import java.util.List;

import allitems.AllItemsFragment;

import model.Channel;

import playlist.PlaylistStore;

/**
 * One row per category of the loaded playlist (PlaylistStore lists 1..n with their names);
 * clicking a card plays it, with its category as the player's next/previous list.
 */
public class CategoryFragment extends RowsFragment {

    private final ArrayObjectAdapter rowsAdapter;

    public CategoryFragment() {
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        setAdapter(rowsAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List lists = PlaylistStore.getChannelLists();
        List names = PlaylistStore.getCategoryNames();
        // Index 0 holds every channel (the All Items page); the categories follow it.
        for (int i = 1; i < lists.size(); i++) {
            ArrayObjectAdapter channels = new ArrayObjectAdapter(new LiveCardPresenter());
            channels.addAll(0, (List) lists.get(i));
            rowsAdapter.add(new ListRow(new HeaderItem(i, (String) names.get(i)), channels));
        }
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            AppState.playSource = "PLAY_FORM_ALL";
            AppState.allChannels = ((ArrayObjectAdapter) ((ListRow) row).getAdapter()).unmodifiableList();
            AllItemsFragment.playChannel(this, (Channel) item);
        });

        getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }
}
