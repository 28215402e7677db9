/*
 * Tests the main screen once the welcome slides are marked as seen. It covers a playlist opened
 * from another app, a stored playlist shown in sections, import from a URL, and the toolbar items,
 * rating and exit dialog. The shared helpers, also used by ListsTest, write playlist files, poll
 * the main looper until a condition holds, and collect visible text from the view tree. They also
 * find cards by section and name. Setup records the app's PresenterHost so tests can seed
 * playlists and read back favourites and settings. Tests that need network talk to a local HTTP
 * server on a free port.
 */
package com.torlavan.iptv.player.livetv.ui.mobile;

import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.follow;
import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;
import com.torlavan.iptv.player.livetv.ui.mobile.about.AboutActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer.MediaPlayerActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.playlist.PlaylistActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.splash.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.host.PresenterHost;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * The main screen, reached from the launcher with the welcome slides already seen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Two channels in two groups. The first has an empty logo attribute, the second has none.
     */
    static final String PLAYLIST = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-logo=\"\" group-title=\"News\",World News\nhttp://127.0.0.1:1/news.m3u8\n"
            + "#EXTINF:-1 group-title=\"Sport\",Sport One\nhttp://127.0.0.1:1/sport.m3u8\n";

    PresenterHost host;

    @Before
    public void seenWelcome() {
        // Marks the app as installed from the store before anything launches.
        new StartTest().installedFromStore();
        // Registers Picasso's content provider, which Picasso needs before it can load any image
        // under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.torlavan.iptv.player.livetv.com.squareup.picasso");
        host = ((ThisApp) RuntimeEnvironment.getApplication()).getAppComponent().getServices();
        // Clearing the first-launch flag makes the launcher skip the welcome slides.
        host.setFirstTimeLaunch(false);
    }

    static String playlistFile(String content) throws IOException {
        // Always writes the same file, so each call replaces the previous playlist and returns its
        // path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tv.m3u");
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, which is about five seconds. Each round idles the
        // main looper, so work posted from background threads gets to run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so a condition that never became true fails here.
        assertTrue(done.getAsBoolean());
    }

    /** Android's own Filter, which filters on its worker thread (Robolectric's shadow filters at once on the caller's). */
    @Implements(Filter.class)
    public static class WorkerFilter {
    }

    /** Runs a screen's search: its list keeps its rows until the main thread takes the filter's posted result. */
    public static void searchFiltersOnMain(RecyclerView list, Runnable search) throws InterruptedException {
        // Idles first, so any pending work has already run and the row count is settled before the
        // search starts.
        int shown = list.getAdapter().getItemCount();
        shadowOf(Looper.getMainLooper()).idle();
        search.run();
        // Sleeps while the main looper has nothing queued, that is, until the filter's worker
        // posts its result. The looper is not idled here, so that result stays queued.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The count is unchanged, so the result has not yet been applied, because only the main
        // thread applies it.
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Counts only text that is actually on screen: the view and all its parents are visible,
        // and some of its area lies inside the window.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) view).getText().toString());
        }
        // Walks depth first, so texts come out in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static MainActivity mainShowing(String channel) throws InterruptedException {
        MainActivity main = follow(launch(), MainActivity.class);
        // Waits until the channel's name is visible, which means the playlist has been loaded and
        // bound.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(channel));
        return main;
    }

    private static boolean hasPrompt(View view) {
        // Compares class-name prefixes, so the prompt's own classes, including nested ones, are
        // found without referring to them directly.
        if (view.getClass().getName().startsWith(MaterialTapTargetPrompt.class.getName())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasPrompt(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View viewWithText(View root, String text) {
        // Needs an exact match of the whole text. It returns the first match in depth-first order,
        // or null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The channel card (the name's parent card) showing that name, in the section titled so. */
    private static View card(MainActivity main, String section, String name) {
        View title = viewWithText(main.getWindow().getDecorView(), section);
        // The section title's grandparent is the row holding that section's cards. This relies on
        // the layout's nesting, and a missing title throws NullPointerException.
        View row = (View) title.getParent().getParent();
        // Likewise, the name's grandparent is the card itself.
        return (View) viewWithText(row, name).getParent().getParent();
    }

    @Test
    public void fileOpenedFromAnotherAppIsShownByCategory() throws Exception {
        // The second comma in the name checks that the text after the first comma is kept whole.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(playlistFile(PLAYLIST.replace("World News", "World News, HD")))));
        // Starts at the splash screen with a VIEW intent for the file, as when another app opens
        // it.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        StartTest.idle(2500);
        MainActivity main = follow(splash, MainActivity.class);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Sport One"));
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("All channels", "News", "Sport", "World News, HD")));
    }

    @Test
    public void storedPlaylistSectionsOpenMoreThePlayerAndKeepFavourites() throws Exception {
        host.selectPlaylist(playlistFile(PLAYLIST));
        MainActivity main = mainShowing("Sport One");

        // Section titles are matched by exact text, so "News" does not pick up "World News".
        View title = viewWithText(main.getWindow().getDecorView(), "News");
        ((View) title.getParent()).findViewById(R.id.btnMore).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getPackageName() + ".ui.mobile.more.MoreActivity", more.getComponent().getClassName());
        // More opens MoreActivity with the section's name as CATEGORY.
        assertEquals("News", more.getStringExtra("CATEGORY"));

        card(main, "News", "World News").performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/news.m3u8", play.getStringExtra("URL"));
        // A card tapped on the main screen gives "Main" as the player's source, and passes its
        // section as the category.
        assertEquals("Main", play.getStringExtra("from"));
        assertEquals("News", play.getStringExtra("CATEGORY"));

        // Long-clicking a card adds it to favourites.
        card(main, "Sport", "Sport One").performLongClick();
        waitFor(() -> main.getString(R.string.added_fav).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(host.findFavorite("http://127.0.0.1:1/sport.m3u8"));
        // Doing it again is refused with a toast and does not add a second entry.
        card(main, "Sport", "Sport One").performLongClick();
        waitFor(() -> main.getString(R.string.already_in_fav).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playlistImportedFromAUrlIsStoredAndShown() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            // Serves the shared playlist with World News renamed, so the test can tell the
            // imported list from other data.
            byte[] body = PLAYLIST.replace("World News", "Radio Web").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.m3u";
            Context app = RuntimeEnvironment.getApplication();
            ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", url));
            MainActivity main = follow(launch(), MainActivity.class);
            shadowOf(main).clickMenuItem(R.id.action_url);
            TextView field = ShadowDialog.getLatestDialog().findViewById(R.id.edtUrl);
            assertEquals(url, field.getText().toString());
            ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
            waitFor(() -> texts(main.getWindow().getDecorView()).contains("Radio Web"));
            // Only one playlist is stored after the import.
            waitFor(() -> host.getPlaylistCount() == 1);
            assertTrue(host.getPreferenceString("").endsWith("list.m3u"));

            // A missing playlist (404) and a name the file system refuses fail; a malformed URL is invalid.
            importUrl(main, "http://127.0.0.1:" + server.getAddress().getPort() + "/gone.m3u", R.string.failed_try_another);
            importUrl(main, url + "/" + "x".repeat(300), R.string.failed_try_another);
            importUrl(main, "127.0.0.1/list.m3u", R.string.invalid_url);
            assertEquals(1, host.getPlaylistCount());
            assertTrue(texts(main.getWindow().getDecorView()).contains("Radio Web"));
        } finally {
            server.stop(0);
        }
    }

    private static void importUrl(MainActivity main, String url, int message) throws InterruptedException {
        // Clears earlier toasts, so showedToast can match only a message from this import.
        ShadowToast.reset();
        shadowOf(main).clickMenuItem(R.id.action_url);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edtUrl)).setText(url);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        waitFor(() -> ShadowToast.showedToast(main.getString(message)));
    }

    @Test
    public void toolbarBackRatingAndThePromptAfterThePlaylists() throws Exception {
        // Builds the main screen from the launcher's intent by hand, so the test controls its
        // lifecycle around the playlist screen.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class, shadowOf(launch()).getNextStartedActivity()).setup();
        MainActivity main = shown.get();
        String screens = main.getPackageName() + ".ui.mobile.";
        shadowOf(main).clickMenuItem(R.id.action_playlist);
        Intent toPlaylists = shadowOf(main).getNextStartedActivity();
        PlaylistActivity playlists = Robolectric.buildActivity(PlaylistActivity.class, toPlaylists).setup().get();
        // Pauses and stops the main screen, as it would be while the playlist screen covers it.
        shown.pause().stop();
        playlists.onItemSelected(playlistFile(PLAYLIST));
        // Delivers the playlist screen's result code to the main screen before it restarts, the
        // same order as a real return.
        shadowOf(main).receiveResult(toPlaylists, shadowOf(playlists).getResultCode(), null);
        shown.restart().start().resume();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("Sport One"));
        // After the new playlist is shown, a tap-target prompt view is in the tree.
        assertTrue(hasPrompt(main.getWindow().getDecorView()));

        shadowOf(main).clickMenuItem(R.id.action_fav);
        assertEquals(screens + "favourite.FavouriteActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_recent);
        assertEquals(screens + "recent.RecentActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());


        shadowOf(main).clickMenuItem(R.id.action_rate);
        android.widget.RatingBar rating = ShadowDialog.getLatestDialog().findViewById(R.id.rating);
        // Setting a rating in the dialog stores it at once.
        rating.setRating(5);
        assertEquals(5, host.getRating());

        // Back opens an exit dialog instead of finishing, and its exit button finishes the
        // activity.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
    }
}
