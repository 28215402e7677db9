/*
 * Robolectric tests for PlaylistActivity, reached as a user reaches it: the splash screen, then
 * the main screen, then the toolbar's playlists item. A local HttpServer on a free port serves a
 * one-channel M3U and an HTML page, so URL imports and updates make real requests. Playlist
 * records are inserted through PresenterHost, and files land in the app's external Downloads
 * directory. The helpers force a layout on the RecyclerView so visible rows can be read by name,
 * and waitFor idles the main looper while real time passes for the background downloads.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;
import com.torlavan.iptv.player.livetv.ui.mobile.MainScreenTest;
import com.torlavan.iptv.player.livetv.ui.mobile.StartTest;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.splash.SplashActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.host.PresenterHost;
import app.util.AppState;
import model.PlaylistItem;

/** The playlists screen, opened from the main screen's toolbar; playlists come from a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {
    /**
     * The playlist content that import and update write to disk, compared byte for byte after an
     * import.
     */
    private static final String M3U = "#EXTM3U\n#EXTINF:-1 group-title=\"News\",Test One\nhttp://127.0.0.1/one.m3u8\n";
    private HttpServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void serve() throws Exception {
        // Sets the store install source and clears the first-launch flag so the splash screen goes
        // straight to the main screen.
        new StartTest().installedFromStore();
        host().setFirstTimeLaunch(false);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/list.m3u", M3U);
        serve("/page", "<html>not a playlist</html>");
        server.start();
    }

    private void serve(String path, String body) {
        // Every request to the path gets status 200 and the fixed body, and the exchange is closed
        // after writing.
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static PresenterHost host() {
        return ((ThisApp) RuntimeEnvironment.getApplication()).getAppComponent().getServices();
    }

    private static File downloads() {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * Inserts the record directly, with its path in the Downloads directory and a fixed old date
     * that the update test checks for a change. An empty URL makes the playlist offline, which the
     * update refuses.
     */
    private static void row(String name, String url) {
        PlaylistItem item = new PlaylistItem();
        item.setName(name);
        item.setPath(downloads() + "/" + name);
        item.setUrl(url);
        item.setDate("2000-01-01 00:00:00");
        host().insertPlaylist(item);
    }

    /**
     * Tries up to 1500 times, running queued main-looper tasks and sleeping 10 ms each time (about
     * 15 s in all), then asserts the condition. Unlike a time-advancing wait, idle() does not move
     * the fake clock.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The main screen as the launcher reaches it, its toolbar's playlists item, and the screen that it starts. */
    private PlaylistActivity open() throws InterruptedException {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent start = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        // The controller is kept so that the last test can bring the main screen back after the
        // playlist screen finishes.
        main = Robolectric.buildActivity(MainActivity.class, start).setup();
        shadowOf(main.get()).clickMenuItem(R.id.action_playlist);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped, as it would be behind the new screen.
        main.pause().stop();
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class, next).setup().get();
        waitFor(() -> list(screen).getAdapter() != null);
        return screen;
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_playlist);
        // Without an explicit measure and layout at 480 by 2000 px, the RecyclerView creates no
        // child views, and the row reads would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static List<String> names(Activity screen) {
        List<String> names = new ArrayList<>();
        RecyclerView list = list(screen);
        // Reads only the laid-out children, in display order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtPlaylistName)).getText().toString());
        }
        return names;
    }

    private static void rowAction(PlaylistActivity screen, int row, int action) {
        list(screen).getChildAt(row).findViewById(R.id.ivPlaylistOptions).performClick();
        // The options icon is tapped first and the menu item is then handed to the screen's
        // onMenuItemClick directly, without going through a popup.
        screen.onMenuItemClick(new RoboMenuItem(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void importUrl(PlaylistActivity screen, String url, String name) {
        // Reset so that showedToast only sees toasts from this import.
        ShadowToast.reset();
        // Moves past the screen's one-second tap debounce, which the clear test shows skipping a
        // second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(screen).clickMenuItem(R.id.action_url_playlist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtUrl)).setText(url);
        ((EditText) dialog.findViewById(R.id.etName)).setText(name);
        // The import runs after OK is tapped; callers wait for its toast or for the list to
        // change.
        dialog.findViewById(R.id.btnOk).performClick();
    }

    @Test
    @Config(shadows = MainScreenTest.WorkerFilter.class)
    public void savedPlaylistsAreListedSortedAndSearchFiltersThem() throws Exception {
        PlaylistActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty_list).getVisibility());

        // Rows inserted after the first open only appear when the screen is opened again.
        row("sports.m3u", "");
        row("News.m3u", "http://127.0.0.1/news.m3u");
        screen = open();
        assertEquals(List.of("News.m3u", "sports.m3u"), names(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_empty_list).getVisibility());

        MaterialToolbar toolbar = screen.findViewById(R.id.tb_playlist);
        // "SPO" matches "sports.m3u", so the search ignores case.
        MainScreenTest.searchFiltersOnMain(list(screen), () -> ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("SPO", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("sports.m3u"), names(screen));
    }

    @Test
    public void importFromUrlSavesRecordsAndListsOnlyPlaylists() throws Exception {
        PlaylistActivity screen = open();
        importUrl(screen, url("/list.m3u"), "Sports");
        // The entered name is saved with ".m3u" appended, and the toast uses that file name.
        waitFor(() -> ShadowToast.showedToast("Sports.m3u " + screen.getString(R.string.added)) && names(screen).equals(List.of("Sports.m3u")));
        assertEquals(M3U, new String(Files.readAllBytes(new File(downloads(), "Sports.m3u").toPath()), StandardCharsets.UTF_8));
        // The record keeps the source URL, which is what makes it updatable later.
        assertEquals(url("/list.m3u"), host().getPlaylistByPath(downloads() + "/Sports.m3u").getUrl());

        // A URL without a scheme and a page that is not a playlist are both rejected as invalid.
        importUrl(screen, "127.0.0.1/list.m3u", "");
        waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.invalid_url)));
        importUrl(screen, url("/page"), "");
        waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.invalid_url)));
        // A name that leaves the Downloads directory fails to create the file.
        importUrl(screen, url("/list.m3u"), "../outside");
        waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.failed_create_playlist)));
        importUrl(screen, url("/list.m3u"), "");
        // An empty name takes the URL's last segment. "list.m3u" sorts before "Sports.m3u", so
        // sorting ignores case. Only two records exist, so none of the failed imports added one.
        waitFor(() -> names(screen).equals(List.of("list.m3u", "Sports.m3u")));
        assertEquals(2, host().getPlaylists().size());
    }

    @Test
    public void importFromStorageCopiesThePickedFile() throws Exception {
        PlaylistActivity screen = open();
        shadowOf(screen).clickMenuItem(R.id.action_storage_playlist);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The picker asks for M3U files by MIME type.
        assertEquals("audio/x-mpegurl", picker.intent.getType());

        Uri picked = Uri.parse("content://downloads.test/document/7");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
        // The cursor supplies the display name that the copied file is saved under.
        cursor.setResults(new Object[][] {{"shared.m3u"}});
        shadowOf(screen.getContentResolver()).setCursor(picked, cursor);
        shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(M3U.getBytes(StandardCharsets.UTF_8)));
        // Delivers the picked content URI to the screen as if the picker had returned it.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));

        waitFor(() -> names(screen).equals(List.of("shared.m3u")));
        assertEquals(M3U, new String(Files.readAllBytes(new File(downloads(), "shared.m3u").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void updateDownloadsAnOnlinePlaylistAgainAndRefusesAnOfflineOne() throws Exception {
        row("Local.m3u", "");
        row("Mine.m3u", url("/list.m3u"));
        PlaylistActivity screen = open();

        // Rows sort as Local then Mine, so row 1 is the online playlist.
        rowAction(screen, 1, R.id.action_update_playlist);
        waitFor(() -> ShadowToast.showedToast("Mine.m3u " + screen.getString(R.string.updated)));
        // The update downloads again and changes the record's date in place; the count stays at 2,
        // so no record was added.
        assertFalse("2000-01-01 00:00:00".equals(host().getPlaylistByPath(downloads() + "/Mine.m3u").getDate()));
        assertEquals(2, host().getPlaylists().size());

        rowAction(screen, 0, R.id.action_update_playlist);
        // The offline playlist is refused at once with a toast, so no wait is needed.
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.offline_playlist)));
    }

    @Test
    public void deleteAndClearAfterConfirming() throws Exception {
        row("One.m3u", "");
        row("Two.m3u", "");
        PlaylistActivity screen = open();

        rowAction(screen, 0, R.id.action_delete_playlist);
        // Deletion happens only after confirming.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        waitFor(() -> names(screen).equals(List.of("Two.m3u")));

        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(screen).clickMenuItem(R.id.action_clear_playlist);
        shadowOf(screen).clickMenuItem(R.id.action_clear_playlist);
        // Only one more dialog is shown, because the second tap came within the debounce window.
        assertEquals("a second tap within a second is skipped", shown + 1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClearAll).performClick();
        waitFor(() -> host().getPlaylists().isEmpty() && screen.findViewById(R.id.tv_empty_list).getVisibility() == View.VISIBLE);

        // Waits past the debounce, so this tap is handled and finds nothing left to clear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(screen).clickMenuItem(R.id.action_clear_playlist);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.nothing_cleared)));
    }

    @Test
    public void tappedPlaylistBecomesCurrentAndTheMainScreenShowsItsChannels() throws Exception {
        // Sets up Picasso's provider so that the main screen can load images when it comes back.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The file must exist on disk, because the main screen reads channels from the selected
        // path.
        Files.write(new File(downloads(), "Mine.m3u").toPath(), M3U.getBytes(StandardCharsets.UTF_8));
        row("Mine.m3u", url("/list.m3u"));
        PlaylistActivity screen = open();

        list(screen).getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        // The tapped playlist's path becomes the current one, and the pending flag tells the main
        // screen to reload.
        assertEquals(downloads() + "/Mine.m3u", host().getPreferenceString(null));
        assertTrue(AppState.defaultPlaylistPending);

        // Brings the kept main screen back to the foreground, as finishing the playlist screen
        // would.
        main.restart().resume();
        waitFor(() -> texts(main.get().getWindow().getDecorView()).contains("Test One"));
    }

    /**
     * Collects the text of every TextView under the view, depth first.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
