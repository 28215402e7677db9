/*
 * Tests the TV home's browse pages, each starting from TvStartTest.home with the three-channel
 * playlist loaded. A test selects a header on TVHomeFragment and finds the page fragment in its
 * scale_frame. It clicks cards by their text, then checks the started intent and the values left
 * in AppState. Favorites, history and playlists are written through FavoriteStore before a page
 * opens. Confirmation dialogs are built from the intent the page started and answered YES or NO.
 * Header positions 0 to 5 map to All Items, Category, Favorite, Recent, Playlist and Options.
 */
package com.torlavan.iptv.player.livetv.ui.television.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.television.TvStartTest;
import com.torlavan.iptv.player.livetv.ui.television.dialog.DialogExampleActivity;
import com.torlavan.iptv.player.livetv.ui.television.tvplayer.TVVideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import allitems.AllItemsFragment;
import app.rows.ClearDataRowsFragment;
import app.util.AppState;
import category.CategoryFragment;
import model.Channel;
import model.FavoriteItem;
import model.PlaylistItem;
import playlist.PlaylistFragment;
import playlist.PlaylistStore;
import prefs.SharedPrefsSettings;
import recent.RecentFragment;
import store.FavoriteStore;
import ui.FavoritesFragment;

/** The TV home as the launcher opens it on a TV through the TV main screen, with a stored playlist loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TVHomeActivityTest {
    private final Channel news = channel("News", "Info");
    private final SharedPrefsSettings prefs = new SharedPrefsSettings(RuntimeEnvironment.getApplication(), "livetv_pref");
    private FavoriteStore store;
    private TVHomeFragment browse;

    private static Channel channel(String name, String category) {
        Channel channel = new Channel();
        channel.setName(name);
        channel.setCategory(category);
        channel.setUrl("http://127.0.0.1/" + name);
        return channel;
    }

    @Before
    public void launchWithAStoredPlaylist() throws IOException {
        store = new FavoriteStore(RuntimeEnvironment.getApplication());
        // home returns the activity, whose platform fragment manager holds the browse fragment;
        // the idle lets the headers and first page build.
        browse = (TVHomeFragment) TvStartTest.home(TvStartTest.PLAYLIST).getFragmentManager().findFragmentById(R.id.main_browse_fragment);
        idle(1000);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, each a 10 ms sleep plus 10 ms of looper time, about 10 s of wall
        // clock.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment openPage(int header) {
        // Selecting a header swaps the page in the child fragment manager; 300 ms of looper time
        // lets that change land before scale_frame is read.
        browse.setSelectedPosition(header);
        idle(300);
        return browse.getChildFragmentManager().findFragmentById(R.id.scale_frame);
    }

    /** Clicks the clickable view around the text, as OK on a card or a guided action does. */
    private static void click(View root, String text) {
        View view = TvStartTest.find(root, text);
        assertNotNull(text, view);
        // Climbs from the text view through its parents to the first one with a click listener,
        // such as the card holding a title.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(10);
    }

    private static Intent nextStarted(Class<? extends Activity> type) {
        // Reads from the application shadow, which sees starts made from any activity, since cards
        // start the player from fragments.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Answers the dialog that the intent opens: YES or NO. */
    private static Activity answer(Intent intent, String button) {
        // Each call builds a new DialogExampleActivity from the same intent, so one intent can be
        // answered NO and then YES.
        Activity dialog = Robolectric.buildActivity(DialogExampleActivity.class, intent).setup().get();
        click(dialog.getWindow().getDecorView(), button);
        return dialog;
    }

    @Test
    public void headersOpenTheirPages() {
        // pages and headers are parallel arrays indexed by header position.
        Class<?>[] pages = {AllItemsFragment.class, CategoryFragment.class, FavoritesFragment.class,
                RecentFragment.class, PlaylistFragment.class, ClearDataRowsFragment.class};
        String[] headers = {"All Items", "Category", "Favorite", "Recent", "Playlist", "Options"};
        for (int i = 0; i < pages.length; i++) {
            assertNotNull(TvStartTest.find(browse.getView(), headers[i]));
            assertEquals(pages[i], openPage(i).getClass());
        }
    }

    @Test
    public void allItemsAndCategoryPlayTheChannelWithItsList() {
        // Clicking a channel on All Items puts its URL in the player intent and sets the full
        // 3-channel list with the PLAY_FORM_ALL source.
        click(openPage(0).getView(), "Sport One");
        assertEquals("http://127.0.0.1/sport1", nextStarted(TVVideoPlayerActivity.class).getStringExtra("url"));
        assertEquals("PLAY_FORM_ALL", AppState.playSource);
        assertEquals(3, AppState.allChannels.size());

        View categories = openPage(1).getView();
        assertNotNull(TvStartTest.find(categories, "Sport"));
        // From Category, the player list is the channel's own category list: for News Two that is
        // PlaylistStore list 1, the two News channels.
        click(categories, "News Two");
        assertEquals("News Two", nextStarted(TVVideoPlayerActivity.class).getStringExtra("name"));
        assertEquals(PlaylistStore.getChannelLists().get(1), AppState.allChannels);
    }

    @Test
    public void favoriteAndRecentPlayTheirList() {
        // Opening Favorite with an empty store shows the toast; the favourite and history entry
        // are then inserted straight into the store.
        openPage(2);
        assertEquals("No Favorite items available!", ShadowToast.getTextOfLatestToast());
        FavoriteItem favourite = new FavoriteItem();
        favourite.setName("Arts");
        favourite.setUrl("http://127.0.0.1/arts");
        store.insert(favourite);
        store.getHistoryDao().insertChannel(news);

        // Opening Recent and then Favorite again creates the Favorite page anew, so it reads the
        // inserted entry; 200 ms lets that read finish.
        openPage(3);
        View favourites = openPage(2).getView();
        idle(200);
        click(favourites, "Arts");
        assertEquals("http://127.0.0.1/arts", nextStarted(TVVideoPlayerActivity.class).getStringExtra("url"));
        assertEquals("PLAY_FORM_FAV", AppState.playSource);
        // currentList holds just the one favourite.
        assertEquals(1, AppState.currentList.size());

        // Recent plays from history with PLAY_FORM_HIS, and the first history channel is the News
        // one inserted above.
        click(openPage(3).getView(), "News");
        assertEquals("http://127.0.0.1/News", nextStarted(TVVideoPlayerActivity.class).getStringExtra("url"));
        assertEquals("PLAY_FORM_HIS", AppState.playSource);
        assertEquals("News", ((Channel) AppState.historyChannels.get(0)).getName());
    }

    @Test
    public void playlistAsksAndYesLoadsIt() throws Exception {
        // A second playlist with one Music channel, registered in the playlist table by name and
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "music.m3u");
        try (FileWriter out = new FileWriter(file)) {
            out.write("#EXTM3U\n#EXTINF:-1 group-title=\"Music\",Jazz\nhttp://127.0.0.1/jazz\n");
        }
        PlaylistItem item = new PlaylistItem();
        item.setName("music.m3u");
        item.setStoragePath(file.getPath());
        store.getPlaylistDao().insert(item);

        click(openPage(4).getView(), "music.m3u");
        Intent ask = nextStarted(DialogExampleActivity.class);
        // The dialog intent carries the playlist path as FROM_TASK; NO only closes the dialog.
        assertEquals(file.getPath(), ask.getStringExtra("FROM_TASK"));
        assertTrue(answer(ask, "NO").isFinishing());

        Activity dialog = answer(ask, "YES");
        // YES finishes the dialog only once loading is done. By then the path is stored and the
        // home has been started with CLEAR_TASK.
        waitFor(dialog::isFinishing);
        Intent home = nextStarted(TVHomeActivity.class);
        assertEquals(file.getPath(), prefs.getM3uPath(null));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Rebuilding the home from that intent shows the new playlist: Jazz on All Items and Music
        // on Category.
        browse = (TVHomeFragment) Robolectric.buildActivity(TVHomeActivity.class, home).setup().get()
                .getFragmentManager().findFragmentById(R.id.main_browse_fragment);
        idle(1000);
        assertNotNull(TvStartTest.find(openPage(0).getView(), "Jazz"));
        assertNotNull(TvStartTest.find(openPage(1).getView(), "Music"));
    }

    @Test
    public void optionsAskAndYesClearsThatData() throws Exception {
        FavoriteItem favourite = new FavoriteItem();
        favourite.setUrl("http://127.0.0.1/arts");
        store.insert(favourite);
        store.getHistoryDao().insertChannel(news);
        PlaylistItem playlist = new PlaylistItem();
        // Only the row matters here; the path need not exist for Clear Playlists to remove it.
        playlist.setStoragePath("/sdcard/music.m3u");
        store.getPlaylistDao().insert(playlist);
        View options = openPage(5).getView();
        idle(200);

        // Parallel arrays: the card text, the title its dialog shows, and a check that the
        // matching table is empty.
        String[] cards = {"Clear Favorites", "Clear Recent", "Clear Playlists"};
        String[] titles = {"Favorites", "Recent", "Playlists"};
        BooleanSupplier[] cleared = {() -> store.getFavorites().isEmpty(),
                () -> store.getHistoryDao().getAllChannels().isEmpty(),
                () -> store.getPlaylistDao().getAll().isEmpty()};
        for (int i = 0; i < cards.length; i++) {
            click(options, cards[i]);
            Intent ask = nextStarted(DialogExampleActivity.class);
            // NO must leave the data in place; YES must empty the table once the dialog finishes.
            assertNotNull(TvStartTest.find(answer(ask, "NO").getWindow().getDecorView(), titles[i]));
            assertTrue(cards[i], !cleared[i].getAsBoolean());
            waitFor(answer(ask, "YES")::isFinishing);
            assertTrue(cards[i], cleared[i].getAsBoolean());
        }
    }
}
