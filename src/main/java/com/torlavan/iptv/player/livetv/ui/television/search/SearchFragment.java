/*
 * Acts as its own search result provider: each typed or submitted query rebuilds one result row.
 * The row holds the channels of the first loaded playlist list whose names contain the query,
 * ignoring case. The row adapter and the matches list are the state that search and play share.
 * Clicking a card stores the current matches in AppState and starts the TV player with that
 * channel's extras, so a search has always run before a click.
 */
package com.torlavan.iptv.player.livetv.ui.television.search;

import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.television.tvplayer.TVVideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.tv.presenter.LiveCardPresenter;
import app.util.AppState;
import model.Channel;
import playlist.PlaylistStore;

/**
 * Searches the loaded playlist's channels by name; OK on a result plays it, with the matches as
 * the player's next/previous list.
 */
public class SearchFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider {
    /**
     * Holds at most one ListRow; hasResults reads its size.
     */
    private final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
    private List<Channel> matches = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment so the search bar's query callbacks and its results adapter come
        // from here.
        setSearchResultProvider(this);
        setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> play((Channel) item));
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        search(newQuery);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        return true;
    }

    public boolean hasResults() {
        return rowsAdapter.size() > 0;
    }

    public void focusOnSearch() {
        getView().findViewById(R.id.lb_search_bar).requestFocus();
    }

    private void search(String query) {
        rowsAdapter.clear();
        // A new list rather than clear(), so a list that play already handed to
        // AppState.allChannels keeps its channels.
        matches = new ArrayList<>();
        List lists = PlaylistStore.getChannelLists();
        // A blank query or no loaded lists leaves the row empty, so hasResults turns false.
        if (query.trim().isEmpty() || lists.isEmpty()) {
            return;
        }
        // Matches by lower-case substring; for example " bbc " becomes "bbc" and finds "BBC One".
        // Channels with no name are skipped.
        String part = query.trim().toLowerCase(Locale.ROOT);
        for (Object item : (List) lists.get(0)) {
            Channel channel = (Channel) item;
            if (channel.getName() != null && channel.getName().toLowerCase(Locale.ROOT).contains(part)) {
                matches.add(channel);
            }
        }
        if (!matches.isEmpty()) {
            ArrayObjectAdapter results = new ArrayObjectAdapter(new LiveCardPresenter());
            results.addAll(0, matches);
            rowsAdapter.add(new ListRow(new HeaderItem(query), results));
        }
    }

    private void play(Channel channel) {
        AppState.playSource = "PLAY_FORM_ALL";
        AppState.allChannels = matches;
        Intent intent = new Intent(getActivity(), TVVideoPlayerActivity.class);
        intent.putExtra("url", channel.getUrl());
        intent.putExtra("icon", channel.getIcon());
        intent.putExtra("name", channel.getName());
        intent.putExtra("category", channel.getCategory());
        startActivity(intent);
    }
}
