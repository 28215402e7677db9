/*
 * Tests search from the TV home: onSearchRequested starts SearchActivity, a query fills the
 * results, and clicking a card opens the player. The home comes from TvStartTest.home with three
 * channels. The upper-case query "NEWS" must therefore match News One and News Two but not Sport
 * One.
 */
package com.torlavan.iptv.player.livetv.ui.television.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.ListRow;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.television.TvStartTest;
import com.torlavan.iptv.player.livetv.ui.television.page.TVHomeActivity;
import com.torlavan.iptv.player.livetv.ui.television.tvplayer.TVVideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.util.AppState;
import playlist.PlaylistStore;

/**
 * Search over the loaded playlist, opened by the search key on the TV home: typing part of a name
 * lists the matching channels, OK on one opens the player on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class SearchTest {

    /**
     * Depth-first search that returns the first ImageCardView, which is the first result card.
     */
    private static ImageCardView findCard(View view) {
        if (view instanceof ImageCardView) {
            return (ImageCardView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageCardView card = findCard(((ViewGroup) view).getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    @Test
    public void typingListsMatchesAndOkPlaysOne() throws Exception {
        // The TV home from the app's start, with News One, Sport One and News Two stored.
        TVHomeActivity home = TvStartTest.home(TvStartTest.PLAYLIST);
        // List 0 holds all channels in file order and gives the expected matches by position.
        List all = (List) PlaylistStore.getChannelLists().get(0);
        // The search key, as the framework hands it on to the screen.
        assertTrue(home.onSearchRequested());
        Intent search = shadowOf(home).getNextStartedActivity();
        // SearchActivity is built from the intent the home started, so it gets whatever extras the
        // home put there.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        SearchFragment fragment = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.search_fragment);

        // With false the query is set without being submitted; the results come from the text
        // change once a second of looper time has run.
        fragment.setSearchQuery("NEWS", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fragment.hasResults());
        // The first row lists the matches in playlist order: entries 0 and 2.
        ListRow row = (ListRow) fragment.getResultsAdapter().get(0);
        assertEquals(Arrays.asList(all.get(0), all.get(2)), ((androidx.leanback.widget.ArrayObjectAdapter) row.getAdapter()).unmodifiableList());

        ImageCardView card = findCard(fragment.getView());
        // Clears earlier starts so the next read returns the intent from the card click.
        shadowOf(activity).clearNextStartedActivities();
        card.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(TVVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player intent carries the clicked card's title as its name, and the play source is
        // set to the all-channels list.
        assertEquals(card.getTitleText().toString(), player.getStringExtra("name"));
        assertEquals("PLAY_FORM_ALL", AppState.playSource);

        // With results on screen, the search key opens a new search.
        assertTrue(activity.onSearchRequested());
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
