/*
 * Tests the favourites, recent and category screens, each reached from the main screen by a menu
 * item or a More button. Setup reuses MainScreenTest, so the launcher goes straight to the main
 * screen, and the app's PresenterHost is used both to seed data and to check what was stored. The
 * helpers wait on the main looper for lists, dialogs and toasts, because loads and searches finish
 * in the background. Tests marked with WorkerFilter run the real Filter, so searchFiltersOnMain
 * can show that results reach a list only on the main thread. The category test also runs a local
 * HTTP server for the URL status check.
 */
package com.torlavan.iptv.player.livetv.ui.mobile;

import static com.torlavan.iptv.player.livetv.ui.mobile.MainScreenTest.playlistFile;
import static com.torlavan.iptv.player.livetv.ui.mobile.MainScreenTest.searchFiltersOnMain;
import static com.torlavan.iptv.player.livetv.ui.mobile.MainScreenTest.waitFor;
import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.follow;
import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.favourite.FavouriteActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer.MediaPlayerActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.more.MoreActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.recent.RecentActivity;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.host.PresenterHost;
import app.util.AppState;
import model.Channel;
import model.FavoriteItem;

/**
 * The favourites, recent and category screens, each opened from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Only stored and looked up by these exact strings; no test fetches them.
     */
    static final String SPORT = "http://127.0.0.1:1/sport";
    static final String ARTS = "http://127.0.0.1:1/arts";
    /**
     * The app's PresenterHost, taken from MainScreenTest's setup.
     */
    PresenterHost host;

    /**
     * Delegates to MainScreenTest, so every test starts with the welcome slides marked as seen and
     * with Picasso's provider set up.
     */
    @Before
    public void seenWelcome() {
        MainScreenTest main = new MainScreenTest();
        main.seenWelcome();
        host = main.host;
    }

    /** The screen's grid once it shows count cards. */
    private static RecyclerView list(Activity screen, int id, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        // Both counts are checked: the adapter may already hold the items before the recycler view
        // has laid out that many child rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /**
     * Position is a child index, so it names a row that is laid out on screen and not an adapter
     * position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.txtName)).getText().toString();
    }

    private static void search(Activity screen, int toolbar, String query) {
        // Passing false sets the search text without submitting it, so only the screen's
        // text-change handling filters the list.
        Toolbar bar = screen.findViewById(toolbar);
        ((SearchView) bar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
    }

    /** The dialog that action opens (at once or when a background load ends). */
    private static Dialog dialog(Runnable action) throws InterruptedException {
        // Compares with the earlier dialog by identity, so a dialog that looks the same but is
        // newly shown still counts.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static void toast(Activity screen, int text) throws InterruptedException {
        // Waits until the latest toast text equals the given string resource.
        waitFor(() -> screen.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Consumes the next started intent, checks that it opens MediaPlayerActivity, and checks which
     * screen it says it came from.
     */
    private static Intent player(Activity screen, String from) {
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(from, play.getStringExtra("from"));
        return play;
    }

    private static FavoriteItem favourite(String name, String url) {
        FavoriteItem item = new FavoriteItem();
        item.setName(name);
        item.setUrl(url);
        // The icon is derived from the URL, so the favourites test can later expect the stored
        // channel's logo to be the URL plus ".png".
        item.setIcon(url + ".png");
        return item;
    }

    /**
     * Seeds two favourites through the host before launch, so the screen shows whatever it reads
     * back from storage.
     */
    private FavouriteActivity favourites() throws InterruptedException {
        host.addFavorite(favourite("Sport", SPORT));
        host.addFavorite(favourite("Arts", ARTS));
        MainActivity main = follow(launch(), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_fav);
        return follow(main, FavouriteActivity.class);
    }

    @Test
    @Config(shadows = MainScreenTest.WorkerFilter.class)
    public void favouritesListedSearchedAddedAndOpened() throws Exception {
        FavouriteActivity screen = favourites();
        RecyclerView list = list(screen, R.id.recyclerView, 2);
        // Arts comes first even though it was added after Sport.
        assertEquals("Arts", name(list, 0));
        // Confirms that, under the real Filter, the search result is not applied until the main
        // thread handles it; the waitFor below then lets it through.
        searchFiltersOnMain(list, () -> search(screen, R.id.tb_fav, "spo"));
        waitFor(() -> list.getChildCount() == 1 && "Sport".equals(name(list, 0)));
        search(screen, R.id.tb_fav, "");

        Dialog add = dialog(() -> shadowOf(screen).clickMenuItem(R.id.action_add_channel));
        ((TextView) add.findViewById(R.id.etName)).setText("News");
        // A name without a URL is refused with a toast, and the dialog stays open for the retry
        // below.
        click(add, R.id.btnAdd);
        toast(screen, R.string.link_require);
        ((TextView) add.findViewById(R.id.etURL)).setText("http://127.0.0.1:1/news");
        click(add, R.id.btnAdd);
        // The new item appears in the middle, between Arts and Sport, and the host stores it.
        assertEquals("News", name(list(screen, R.id.recyclerView, 3), 1));
        assertEquals("News", host.findFavorite("http://127.0.0.1:1/news").getName());

        // Child 2 is Sport once News sits at index 1.
        list.getChildAt(2).performClick();
        assertEquals(SPORT, player(screen, "favorite").getStringExtra("URL"));
        // Opening a channel leaves all three favourites in AppState.favourites.
        assertEquals(3, AppState.favourites.size());
        // The channel record is written after the player starts, so the test waits for it. Its
        // name and logo come from the favourite's name and icon.
        waitFor(() -> host.getChannelByUrl(SPORT) != null);
        assertEquals("Sport", host.getChannelByUrl(SPORT).getName());
        assertEquals(SPORT + ".png", host.getChannelByUrl(SPORT).getLogo());
    }

    @Test
    public void favouriteEditedRemovedAfterYesAndCleared() throws Exception {
        FavouriteActivity screen = favourites();
        RecyclerView list = list(screen, R.id.recyclerView, 2);
        // Long-clicks Sport, the second row, which opens its details dialog.
        Dialog details = dialog(() -> list.getChildAt(1).performLongClick());
        click(details, R.id.btnEdit);
        // Edit mode fills the URL field with the stored URL.
        assertEquals(SPORT, ((TextView) details.findViewById(R.id.etURL)).getText().toString());
        ((TextView) details.findViewById(R.id.etName)).setText("Sport HD");
        click(details, R.id.btnAdd);
        waitFor(() -> "Sport HD".equals(host.findFavorite(SPORT).getName()));

        // Waits for the list to show two rows again after the edit.
        list(screen, R.id.recyclerView, 2);
        Dialog remove = dialog(() -> list.getChildAt(0).performLongClick());
        click(remove, R.id.btnRemove);
        // Answering No leaves Arts in place and shows a toast.
        click(remove, R.id.btnNo);
        toast(screen, R.string.no_deleted);
        remove = dialog(() -> list.getChildAt(0).performLongClick());
        click(remove, R.id.btnRemove);
        click(remove, R.id.btnYes);
        // Answering Yes removes the row from the list and from storage.
        list(screen, R.id.recyclerView, 1);
        assertNull(host.findFavorite(ARTS));

        click(dialog(() -> shadowOf(screen).clickMenuItem(R.id.action_clear_fav)), R.id.btnRemoveAll);
        list(screen, R.id.recyclerView, 0);
        assertTrue(host.getFavoriteItems().isEmpty());
        // When nothing is left, the empty-list label is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty_favourite_items).getVisibility());
        // Clearing an already empty list only shows a toast.
        shadowOf(screen).clickMenuItem(R.id.action_clear_fav);
        toast(screen, R.string.fav_already_empty);
    }

    @Test
    @Config(shadows = MainScreenTest.WorkerFilter.class)
    public void recentListedSearchedKeptAsFavouriteRemovedClearedAndOpened() throws Exception {
        // Inserting channels through the host is enough to make them appear on the recent screen.
        for (String name : new String[] {"Sport", "Arts"}) {
            Channel channel = new Channel();
            channel.setName(name);
            channel.setUrl("http://127.0.0.1:1/" + name.toLowerCase());
            host.insertChannel(channel);
        }
        MainActivity main = follow(launch(), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_recent);
        RecentActivity screen = follow(main, RecentActivity.class);
        RecyclerView list = list(screen, R.id.rv_recent, 2);
        // The screen also puts both entries in AppState.recentList.
        assertEquals(2, AppState.recentList.size());
        searchFiltersOnMain(list, () -> search(screen, R.id.tb_recent, "art"));
        waitFor(() -> list.getChildCount() == 1 && "Arts".equals(name(list, 0)));
        search(screen, R.id.tb_recent, "");
        list(screen, R.id.rv_recent, 2);

        // Child 1 is Sport, as the lookup by SPORT below confirms.
        click(dialog(() -> list.getChildAt(1).performLongClick()), R.id.btnAddFavourite);
        toast(screen, R.string.add_favourite);
        assertEquals("Sport", host.findFavorite(SPORT).getName());
        // Adding the same channel a second time is detected and not stored twice.
        click(dialog(() -> list.getChildAt(1).performLongClick()), R.id.btnAddFavourite);
        toast(screen, R.string.already_in_fav);
        // Removing from recent deletes the stored channel, so a lookup by its URL returns null.
        click(dialog(() -> list.getChildAt(1).performLongClick()), R.id.btnRemoveFromRecent);
        list(screen, R.id.rv_recent, 1);
        assertNull(host.getChannelByUrl(SPORT));

        // Arts is the only row left and opens the player with "recent" as its source.
        list.getChildAt(0).performClick();
        assertEquals(ARTS, player(screen, "recent").getStringExtra("URL"));
        click(dialog(() -> shadowOf(screen).clickMenuItem(R.id.action_clear_recent)), R.id.btnRemoveAll);
        list(screen, R.id.rv_recent, 0);
        assertTrue(host.getAllRecent().isEmpty());
    }

    @Test
    @Config(shadows = MainScreenTest.WorkerFilter.class)
    public void categoryListedSearchedOpenedKeptAsFavouriteAndItsUrlChecked() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers 200 for /news.m3u8 and 404
        // for any other path, with -1 meaning no response body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/news.m3u8") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        try {
            String news = "http://127.0.0.1:" + server.getAddress().getPort() + "/news.m3u8";
            // Two entries share the News group, so the category screen should list both; only
            // World News has a logo.
            host.selectPlaylist(playlistFile("#EXTM3U\n"
                    + "#EXTINF:-1 tvg-logo=\"http://127.0.0.1:1/n.png\" group-title=\"News\",World News\n" + news + "\n"
                    + "#EXTINF:-1 group-title=\"News\",Local News\nhttp://127.0.0.1:1/local\n"
                    + "#EXTINF:-1 group-title=\"Sport\",Sport One\nhttp://127.0.0.1:1/sport\n"));
            MainActivity main = MainScreenTest.mainShowing("Sport One");
            // Finds the More button whose sibling title reads News, among all touchable views in
            // the main list.
            for (View more : main.getWindow().getDecorView().findViewById(R.id.rvMain).getTouchables()) {
                TextView title = ((View) more.getParent()).findViewById(R.id.itemTitle);
                if (more.getId() == R.id.btnMore && "News".contentEquals(title.getText())) {
                    more.performClick();
                }
            }
            MoreActivity screen = follow(main, MoreActivity.class);
            RecyclerView list = list(screen, R.id.rv_more, 2);
            // Local News comes before World News even though the playlist lists it second.
            assertEquals("Local News", name(list, 0));
            assertEquals("News", ((Toolbar) screen.findViewById(R.id.tb_more)).getTitle().toString());
            searchFiltersOnMain(list, () -> search(screen, R.id.tb_more, "world"));
            // Only World News matches "world".
            waitFor(() -> list.getChildCount() == 1 && "World News".equals(name(list, 0)));

            list.getChildAt(0).performClick();
            Intent play = player(screen, "more");
            assertEquals(news, play.getStringExtra("URL"));
            // The player intent carries the category as well as the URL.
            assertEquals("News", play.getStringExtra("CATEGORY"));
            // Both channels of the category end up in AppState.currentChannels.
            assertEquals(2, AppState.currentChannels.size());

            click(dialog(() -> list.getChildAt(0).performLongClick()), R.id.btnAddFavourite);
            toast(screen, R.string.added_fav);
            // The favourite keeps the logo and group taken from the playlist line.
            assertEquals("http://127.0.0.1:1/n.png", host.findFavorite(news).getLogo());
            assertEquals("News", host.findFavorite(news).getCategory());

            click(dialog(() -> list.getChildAt(0).performLongClick()), R.id.iv_url_check);
            // The URL check asks the local server and shows the status code it returns in a toast.
            waitFor(() -> "Status: 200".equals(ShadowToast.getTextOfLatestToast()));
            // Any other path on the same server gives 404.
            assertEquals("404", app.util.NetworkUtils.checkStreamStatus(news + "x"));
        } finally {
            // Stops the server even when an assertion fails, so its port and thread do not outlive
            // the test.
            server.stop(0);
        }
    }
}
