/*
 * Builds a six-column leanback grid from the first channel list in PlaylistStore. Clicks go to
 * playChannel after AppState records where playback started. One list object backs both the grid
 * and AppState.allChannels.
 */
package allitems;

import app.util.AppState;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.VerticalGridPresenter;

import com.torlavan.iptv.player.livetv.ui.television.tvplayer.TVVideoPlayerActivity;

import app.tv.presenter.LiveCardPresenter;

import java.util.ArrayList;
import java.util.List;

import grid.BaseGridFragment;

import model.Channel;

import playlist.PlaylistStore;

/**
 * Grid of every channel of the loaded playlist (the first list in PlaylistStore); clicking a card
 * plays it, with the whole list as the player's next/previous list.
 */
public class AllItemsFragment extends BaseGridFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_SMALL);
        gridPresenter.setNumberOfColumns(6);
        setGridPresenter(gridPresenter);

        List lists = PlaylistStore.getChannelLists();
        // When no lists are loaded, the grid is simply empty.
        List channels = lists.isEmpty() ? new ArrayList() : (List) lists.get(0);
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new LiveCardPresenter());
        // Raw types let any element through; the click handler then casts each item to Channel.
        adapter.addAll(0, channels);
        setAdapter(adapter);
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            AppState.playSource = "PLAY_FORM_ALL";
            // This is the list captured when the grid was built; it is not read again from the
            // store at click time.
            AppState.allChannels = channels;
            playChannel(this, (Channel) item);
        });

        // Tells the hosting browse fragment that this page has its data, which happens only after
        // the adapter is set.
        getMainFragmentAdapter().getFragmentHost().notifyDataReady(getMainFragmentAdapter());
    }

    /**
     * Opens the TV player on the channel; the caller sets the play source and its list first.
     */
    public static void playChannel(Fragment fragment, Channel channel) {
        // Only these four channel fields reach the player as extras; the play source and channel
        // list travel through AppState instead.
        Intent intent = new Intent(fragment.getActivity(), TVVideoPlayerActivity.class);
        intent.putExtra("url", channel.getUrl());
        intent.putExtra("icon", channel.getIcon());
        intent.putExtra("name", channel.getName());
        intent.putExtra("category", channel.getCategory());
        fragment.startActivity(intent);
    }
}
