/*
 * Shows the play history as a six-column grid of cards and lets the viewer play any card. The
 * click handler shares the loaded list with the player through AppState before handing the chosen
 * channel to AllItemsFragment.playChannel.
 */
package recent;

import app.util.AppState;

import android.os.Bundle;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.VerticalGridPresenter;

import app.tv.presenter.SeriesCardPresenter;

import java.util.List;

import allitems.AllItemsFragment;

import grid.BaseGridFragment;

import model.Channel;

import store.FavoriteStore;

/**
 * Grid of the channels played before (the history table); clicking a card plays it, with the
 * history as the player's next/previous list.
 */
public class RecentFragment extends BaseGridFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_SMALL);
        gridPresenter.setNumberOfColumns(6);
        setGridPresenter(gridPresenter);

        // Reads the history table once, on the calling thread, when the fragment is created. Later
        // plays don't change this grid until the fragment is created again.
        List<Channel> history = new FavoriteStore(getActivity()).getHistoryDao().getAllChannels();
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new SeriesCardPresenter());
        adapter.addAll(0, history);
        setAdapter(adapter);
        // Both AppState fields must be set before playChannel, so the player knows which list its
        // next and previous steps should use.
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            AppState.playSource = "PLAY_FORM_HIS";
            // Hands over the same list the grid shows, so the player steps through the channels in
            // the grid's order.
            AppState.historyChannels = history;
            AllItemsFragment.playChannel(this, (Channel) item);
        });

        // Tells the hosting browse fragment that this grid has its data.
        getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }
}
