/*
 * Drives the app's TV start path under Robolectric with television qualifiers: the mobile splash,
 * then the TV splash, then onboarding, the playlist wizard, TV main and the home screen. The
 * public static helpers launch, follow, home and find are reused by the other TV tests, so the
 * steps they take and the preferences they set define the start state those tests rely on. launch
 * sets the UI mode and install source before the first activity is built. It then follows each
 * started intent, asserting its target class at every hop. Tests share state through the
 * "livetv_pref" preferences and PlaylistStore's static channel lists, which home clears before
 * launching.
 */
package com.torlavan.iptv.player.livetv.ui.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.leanback.app.GuidedStepFragment;
import androidx.leanback.widget.GuidedAction;

import com.sun.net.httpserver.HttpServer;
import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.splash.SplashActivity;
import com.torlavan.iptv.player.livetv.ui.television.page.TVHomeActivity;
import com.torlavan.iptv.player.livetv.ui.television.tv.tv_main.TVMainActivity;
import com.torlavan.iptv.player.livetv.ui.television.ui.SplashTVActivity;
import com.torlavan.iptv.player.livetv.ui.television.ui.welcome.WelcomeTVActivity;
import com.torlavan.iptv.player.livetv.ui.television.wizard.PlaylistTVActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import playlist.PlaylistStore;
import prefs.SharedPrefsSettings;

/**
 * The TV flow as the launcher starts it on a TV: splash, onboarding, playlist wizard, TV main.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvStartTest {
    /**
     * Three channels in two groups, with News appearing twice. The loaded store therefore has an
     * all-channels list of 3 and a News list of 2, the counts assertHomeOpened checks. SearchTest
     * expects entries 0 and 2 to match "NEWS".
     */
    public static final String PLAYLIST = "#EXTM3U\n"
            + "#EXTINF:-1 group-title=\"News\",News One\nhttp://127.0.0.1/news1\n"
            + "#EXTINF:-1 group-title=\"Sport\",Sport One\nhttp://127.0.0.1/sport1\n"
            + "#EXTINF:-1 group-title=\"News\",News Two\nhttp://127.0.0.1/news2\n";

    /**
     * Opens the same "livetv_pref" file that home() writes, so setCompletedOnWelcomeTv here and
     * the getM3uPath reads in the tests go through one store.
     */
    private final SharedPrefsSettings prefs = new SharedPrefsSettings(RuntimeEnvironment.getApplication(), "livetv_pref");

    /** Runs the main looper until done, letting background tasks finish (5 s at most). */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Sleeping between idles gives real background threads wall-clock time to run, while
        // idleFor moves the paused main looper forward 100 ms. 500 rounds of 10 ms sleep make up
        // the 5 s limit.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If done never turns true, the test fails here instead of carrying on in a half-finished
        // state.
        assertTrue(done.getAsBoolean());
    }

    /** The activity that from started next, which must be of type cls, created and resumed. */
    /** The view showing exactly this text, or null. */
    public static View find(View view, String text) {
        // contentEquals compares the CharSequence by its characters, so styled text matches too;
        // the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The loop condition doubles as the ViewGroup check, so a leaf view skips the loop without
        // a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Takes the next intent that from started and checks that its component is cls. It then builds
     * cls from that same intent and runs setup (create, start, resume), so the intent's extras
     * reach the new activity.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The launcher's start on a TV installed from the store, up to the screen that SplashTVActivity opens. */
    public static <T extends Activity> T launch(Class<T> cls) {
        // The UI mode and install source are both set before SplashActivity is created, so
        // anything it reads during setup or its delayed steps already sees a television and a
        // store install.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setInstallSourceInfo(pkg, "com.android.vending", "com.android.vending");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the main looper forward 2.5 s so posts delayed up to that long run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Two hops: SplashActivity must start SplashTVActivity, which must start cls. With no
        // flags set that is WelcomeTVActivity; with onboarding done it is PlaylistTVActivity; with
        // a stored playlist path as well it is TVMainActivity.
        return follow(follow(splash, SplashTVActivity.class), cls);
    }

    /** The TV home as the launcher opens it on a TV, with the playlist stored as the user's M3U file. */
    public static TVHomeActivity home(String playlist) throws IOException {
        // The playlist goes into tv.m3u under the app's files directory and its path into
        // preferences, so the launch finds onboarding done and a stored path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tv.m3u");
        Files.write(file.toPath(), playlist.getBytes(StandardCharsets.UTF_8));
        SharedPrefsSettings prefs = new SharedPrefsSettings(RuntimeEnvironment.getApplication(), "livetv_pref");
        prefs.setCompletedOnWelcomeTv(true);
        prefs.setM3uPath(file.getPath());
        // Clears the static lists so TVMainActivity fills them from the file rather than reusing
        // lists left by an earlier test.
        PlaylistStore.setChannelLists(null);
        // launch stops at TVMainActivity; one more follow takes the home screen it opens.
        return follow(launch(TVMainActivity.class), TVHomeActivity.class);
    }

    private static GuidedStepFragment wizard(Activity activity) {
        // Leanback's GuidedStepFragment lives in the platform fragment manager, not the support
        // one.
        return GuidedStepFragment.getCurrentGuidedStepFragment(activity.getFragmentManager());
    }

    /** TVMainActivity has opened the home screen, handing it the test playlist's channels. */
    private static void assertHomeOpened(TVMainActivity main) throws InterruptedException {
        // Waits with peek, so the intent stays queued for the get on the next line.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(TVHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Category names begin with the app's default catalog title, followed by the groups as the
        // file lists them: News, then Sport. Index 0 holds all 3 channels, and index 1 holds the 2
        // News channels.
        assertEquals(List.of(RuntimeEnvironment.getApplication().getString(R.string.default_catalog), "News", "Sport"), PlaylistStore.getCategoryNames());
        assertEquals(3, ((List) PlaylistStore.getChannelLists().get(0)).size());
        assertEquals(2, ((List) PlaylistStore.getChannelLists().get(1)).size());
    }

    @Test
    public void firstLaunchPagesThroughOnboardingAndFinishingOpensTheWizard() {
        WelcomeTVActivity welcome = launch(WelcomeTVActivity.class);
        // Five seconds of looper time lets the welcome screen settle before the first title is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView title = welcome.findViewById(R.id.title);
        TextView description = welcome.findViewById(R.id.description);
        assertEquals(welcome.getString(R.string.title_welcome_1), title.getText().toString());

        // Each click on the page indicator moves one page forward, so after one click the title
        // and description show page 2.
        welcome.findViewById(R.id.page_indicator).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(welcome.getString(R.string.title_welcome_2), title.getText().toString());
        assertEquals(welcome.getString(R.string.description_welcome_2), description.getText().toString());

        // Two more clicks reach the last page, where the start button is pressed; the click itself
        // sets the onboarding flag checked next.
        for (int i = 0; i < 2; i++) {
            welcome.findViewById(R.id.page_indicator).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        welcome.findViewById(R.id.button_start).performClick();
        assertTrue(prefs.isCompletedOnWelcomeTv());
        follow(welcome, PlaylistTVActivity.class);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void wizardUrlIsDownloadedStoredAndOpensTheHomeScreen() throws Exception {
        // Port 0 lets the system choose a free port, read back through getAddress to build the
        // URL. The handler sends PLAYLIST with its exact byte length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tv.m3u", exchange -> {
            byte[] body = PLAYLIST.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // With onboarding marked done, the TV splash opens the wizard instead of
            // WelcomeTVActivity.
            prefs.setCompletedOnWelcomeTv(true);
            PlaylistTVActivity wizardActivity = launch(PlaylistTVActivity.class);
            GuidedStepFragment wizard = wizard(wizardActivity);
            // Action id 1 is the URL entry. Setting its description and calling
            // onGuidedActionEditedAndProceed submits the URL as an edit would.
            GuidedAction url = wizard.findActionById(1);
            url.setDescription("http://127.0.0.1:" + server.getAddress().getPort() + "/tv.m3u");
            wizard.onGuidedActionEditedAndProceed(url);

            TVMainActivity main = follow(wizardActivity, TVMainActivity.class);
            // The import panel is visible while the download runs; assertHomeOpened then waits for
            // the home intent.
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_file_import).getVisibility());
            assertHomeOpened(main);
            // The download is saved as a file ending in tv.m3u, whose content must equal PLAYLIST
            // byte for byte.
            String stored = prefs.getM3uPath(null);
            assertTrue(stored.endsWith("tv.m3u"));
            assertEquals(PLAYLIST, new String(Files.readAllBytes(new File(stored).toPath()), StandardCharsets.UTF_8));
        } finally {
            // stop(0) in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void wizardFilePickIsStoredAndTheNextLaunchOpensItDirectly() throws Exception {
        // The Download folder holds one playlist and one text file. The picker showing a single
        // entry checks that only the .m3u file is listed.
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        Files.write(new File(download, "tv.m3u").toPath(), PLAYLIST.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(download, "notes.txt").toPath(), new byte[]{1});
        prefs.setCompletedOnWelcomeTv(true);

        PlaylistTVActivity wizardActivity = launch(PlaylistTVActivity.class);
        // Action id 2 is the file-pick choice; clicking it opens TVMainActivity with the picker.
        wizard(wizardActivity).onGuidedActionClicked(wizard(wizardActivity).findActionById(2));
        TVMainActivity main = follow(wizardActivity, TVMainActivity.class);
        ListView files = main.findViewById(R.id.picker_list);
        // The picker's adapter is set only after the file list is built, so the test polls for it.
        idleUntil(() -> files.getAdapter() != null);
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("tv.m3u", files.getAdapter().getItem(0));
        // Clicking position 0 picks tv.m3u, and its absolute path becomes the stored playlist.
        files.performItemClick(null, 0, 0);
        assertHomeOpened(main);
        assertEquals(new File(download, "tv.m3u").getAbsolutePath(), prefs.getM3uPath(null));

        // Clearing the lists and launching again checks that the stored path alone, with no
        // wizard, reaches the home screen with the same channels.
        PlaylistStore.setChannelLists(null);
        assertHomeOpened(launch(TVMainActivity.class));
    }
}
