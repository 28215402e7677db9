/*
 * Robolectric tests that open MediaPlayerActivity the way a user reaches it, then check playback,
 * channel switching, the row popup, the on-screen controls and the lifecycle. Before each test, a
 * local HttpServer is bound to a free port. It records every requested path and serves one
 * generated WAV for paths under /ok/ and a junk body for everything else, with status 404 for
 * paths under /logo. Each test fills shared app data through PresenterHost, opens a source screen
 * and taps a row. It then builds the player from the intent that screen started and keeps the
 * controller so @After can tear it down. waitFor polls both the main looper and wall-clock time,
 * because HTTP serving and stream loading run on other threads.
 */
package com.torlavan.iptv.player.livetv.ui.mobile;

import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.follow;
import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.sun.net.httpserver.HttpServer;
import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;
import com.torlavan.iptv.player.livetv.ui.mobile.favourite.FavouriteActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer.MediaPlayerActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.more.MoreActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.recent.RecentActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowToast;

import app.host.PresenterHost;
import app.util.AppState;
import model.Channel;
import model.FavoriteItem;

/**
 * The phone player, opened as the app opens it: from a channel card of the main screen reached from
 * the launcher, or from a row of the favourites, recent or category screen that the main screen
 * opens (each fills the AppState list the player shows next to the stream). Streams come from
 * 127.0.0.1: "/ok/..." is a 20 s PCM WAV (not HLS, so the player falls back to progressive),
 * "/bad/..." a body no stream type can read.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {
    private HttpServer server;
    private String base;
    /**
     * Synchronized because the server's handler thread adds paths while the test thread reads and
     * clears the list.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private ActivityController<MediaPlayerActivity> controller;
    private MediaPlayerActivity activity;

    @Before
    public void startServer() throws Exception {
        // 20 s of audio at 8000 samples per second gives 160000 samples, so the array is 44 +
        // 320000 bytes.
        byte[] wav = wav(20);
        byte[] junk = "no stream here".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, and a backlog of 0 selects the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = path.startsWith("/ok/") ? wav : junk;
            // Logo requests get 404 with the junk body, so channel logos never load, but the
            // request is still recorded.
            exchange.sendResponseHeaders(path.startsWith("/logo") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            } catch (Exception ignore) {
                // the player closed the stream early
            }
        });
        server.start();
        // Built from the port actually bound; every channel URL and expected URI in the tests is
        // derived from it.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Reuses MainScreenTest's setup so that launch() followed by follow(...,
        // MainActivity.class) reaches the main screen instead of the welcome screen.
        new MainScreenTest().seenWelcome();
        AppState.soundOn = true;
        AppState.volume = 0;
    }

    @After
    public void stopServer() {
        // The lifecycle test already destroys the activity itself, so teardown runs only for a
        // player that is still alive.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    /**
     * Builds a 44-byte RIFF/WAVE header for 16-bit mono PCM at 8000 Hz (byte rate 16000, block
     * align 2) followed by zeroed samples, because ByteBuffer.allocate zero-fills. For 20 s, the
     * RIFF size field is 36 + 320000 = 320036 and the data size is 320000.
     */
    private static byte[] wav(int seconds) {
        int samples = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }

    /**
     * Both the stream URL and the logo URL point at the local server, so the server's request log
     * shows which one the player fetched.
     */
    private Channel channel(String name, String path) {
        Channel c = new Channel();
        c.setName(name);
        c.setUrl(base + path);
        c.setLogo(base + "/logo/" + name);
        return c;
    }

    /** The list screen that the main screen, reached from the launcher, opens from its toolbar item. */
    private static <T extends Activity> T fromMenu(int item, Class<T> screenClass) {
        // Goes through the splash screen, which must route straight to MainActivity; follow fails
        // otherwise.
        MainActivity main = follow(launch(), MainActivity.class);
        shadowOf(main).clickMenuItem(item);
        return follow(main, screenClass);
    }

    /** Taps the list screen's row at position and starts the player it opens. */
    private void openFrom(Activity screen, int listId, int position) throws InterruptedException {
        RecyclerView rows = screen.findViewById(listId);
        // Rows are bound asynchronously, so the wait ensures a child exists at the tapped position
        // before it is clicked.
        waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the screens' tap debounce
        rows.getChildAt(position).performClick();
        // setup() drives the player through create, start and resume using exactly the intent the
        // list screen built.
        controller = Robolectric.buildActivity(MediaPlayerActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    /**
     * Gives up after 20 s of real time, and the failure message lists the paths the server saw.
     * Each pass advances the main looper's fake clock by 50 ms and then sleeps 5 ms of real time,
     * so that both posted UI work and background loading can progress.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out, requests: " + requests, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private static PresenterHost host() {
        return ((ThisApp) RuntimeEnvironment.getApplication()).getAppComponent().getServices();
    }

    private ExoPlayer player() {
        return (ExoPlayer) ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer();
    }

    /**
     * Matching the current item's URI against base + path means a switch to another channel counts
     * only once the new stream has loaded.
     */
    private boolean playing(String path) {
        ExoPlayer p = player();
        // Robolectric's audio output takes the samples at once, so a played stream soon ends
        return (p.getPlaybackState() == Player.STATE_READY || p.getPlaybackState() == Player.STATE_ENDED)
                && p.getCurrentMediaItem().localConfiguration.uri.toString().equals(base + path);
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rvMediaPlayer);
    }

    private View row(int position) throws InterruptedException {
        // A view holder exists only after the list has bound and laid out that position, hence the
        // wait.
        waitFor(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int id) {
        // performClick returns true only when a click listener handled the tap. Idling afterwards
        // runs whatever the listener posted before the assertions look.
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void rotate(int orientation) {
        // The current configuration is copied so that only the orientation differs in what the
        // controller delivers.
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    private void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Creates a single-pointer event with meta state 0 at the given view-local coordinates; it
        // is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Picks an item of the popup menu that the row's "more" icon opened. */
    private void choose(int position, int itemId) throws InterruptedException {
        row(position).findViewById(R.id.icon_more).performClick();
        // The popup is read from the application's latest popup window, whose content is a
        // ListView of MenuItemImpl entries.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // The entry is matched by item id rather than by position. When no entry matches,
            // nothing is clicked and the following assertion fails.
            if (((MenuItemImpl) menu.getAdapter().getItem(i)).getItemId() == itemId) {
                menu.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @Config(shadows = MainScreenTest.WorkerFilter.class)
    public void opensFromMainPlaysFallsBackToProgressiveFiltersAndSwitchesChannel() throws Exception {
        // the main screen shows a stored playlist; a tap on its channel card opens the player
        host().selectPlaylist(MainScreenTest.playlistFile("#EXTM3U\n"
                + "#EXTINF:-1 tvg-logo=\"" + base + "/logo/Beta\" group-title=\"News\",Beta\n" + base + "/ok/beta\n"
                + "#EXTINF:-1 tvg-logo=\"" + base + "/logo/Alpha\" group-title=\"News\",Alpha\n" + base + "/ok/alpha\n"));
        // The stored playlist must already be selected before the launch, so the main screen shows
        // its channels on first draw.
        MainActivity main = follow(launch(), MainActivity.class);
        // The card only appears after the playlist has been parsed in the background.
        waitFor(() -> withText(main.getWindow().getDecorView(), "Alpha") != null);
        ((View) withText(main.getWindow().getDecorView(), "Alpha").getParent().getParent()).performClick();
        // The player is built from the intent the channel card started, so it carries whatever the
        // main screen put there.
        controller = Robolectric.buildActivity(MediaPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();

        // HLS is tried first; the WAV is no playlist, so the fallback plays it as progressive
        waitFor(() -> playing("/ok/alpha"));
        // A null MIME type is the progressive attempt; the HLS attempts carry the M3U8 type, as
        // the failing-stream test records.
        assertEquals(null, player().getCurrentMediaItem().localConfiguration.mimeType);
        // the category's list, sorted by name; the banner stand-in has no ad, so it is hidden
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 2);
        assertEquals("Alpha", ((TextView) row(0).findViewById(R.id.item_name)).getText().toString());
        waitFor(() -> activity.findViewById(R.id.bannerAdView).getVisibility() == View.GONE);

        // "bet" leaves only Beta, so the filter ignores case.
        MainScreenTest.searchFiltersOnMain(list(), () -> ((TextView) activity.findViewById(R.id.etSearch)).setText("bet"));
        waitFor(() -> list().getAdapter().getItemCount() == 1);
        // Tapping the one remaining row switches the player to the other stream without leaving
        // the activity.
        row(0).performClick();
        waitFor(() -> playing("/ok/beta"));

        // The recent entry is written asynchronously. Its name and logo come from the playlist's
        // EXTINF line.
        waitFor(() -> host().getRecentByUrl(base + "/ok/beta") != null);
        Channel recent = host().getRecentByUrl(base + "/ok/beta");
        assertEquals("Beta", recent.getName());
        assertEquals(base + "/logo/Beta", recent.getLogo());
    }

    @Test
    public void failingStreamTriesEachTypeThenRetriesTheCurrentChannelFromThePlayButton() throws Exception {
        // Favourites are stored directly through the host, so the favourites screen lists them
        // when it opens.
        for (String[] channel : new String[][] {{"Good", "/ok/good"}, {"Bad", "/bad/one"}}) {
            FavoriteItem item = new FavoriteItem();
            item.setName(channel[0]);
            item.setUrl(base + channel[1]);
            host().addFavorite(item);
        }
        // The list is sorted by name, so "Bad" is row 0 and "Good" is row 1.
        openFrom(fromMenu(R.id.action_fav, FavouriteActivity.class), R.id.recyclerView, 1); // "Good"
        waitFor(() -> playing("/ok/good"));

        List<String> tried = new ArrayList<>();
        player().addListener(new Player.Listener() {
            @Override
            public void onMediaItemTransition(MediaItem item, int reason) {
                // String.valueOf turns a null MIME type into "null", so progressive tries appear
                // in the list as that string.
                tried.add(String.valueOf(item.localConfiguration.mimeType));
            }
        });
        // The listener is added only after Good is playing, so tried holds only the attempts made
        // for Bad.
        row(0).performClick(); // "Bad" sorts first
        View play = activity.findViewById(R.id.play_circle);
        // The play button appears only after every stream type has failed.
        waitFor(() -> play.getVisibility() == View.VISIBLE);
        // HLS, then on each error progressive, HLS, DASH and SmoothStreaming (no mime type)
        assertEquals(Arrays.asList(MimeTypes.APPLICATION_M3U8, "null", MimeTypes.APPLICATION_M3U8,
                MimeTypes.APPLICATION_MPD, "null"), tried);
        TextView error = activity.findViewById(R.id.exo_error_message);
        // The generic error text is followed by a newline, and the details come after it.
        assertTrue(error.getText().toString().startsWith(activity.getString(R.string.error_generic) + "\n"));

        // Cleared so that only requests made by the retry are checked below.
        requests.clear();
        click(R.id.play_circle);
        assertEquals(View.GONE, play.getVisibility());
        waitFor(() -> requests.contains("/bad/one"));
        // The retry reloads the failed channel rather than the last channel that played.
        assertFalse(requests.contains("/ok/good"));
    }

    @Test
    public void rowPopupAddsFavouriteOnceCopiesUrlAndChecksStatus() throws Exception {
        // Stored as plain channels, which the recent screen lists.
        host().insertChannel(channel("One", "/ok/one"));
        host().insertChannel(channel("Two", "/ok/two"));
        openFrom(fromMenu(R.id.action_recent, RecentActivity.class), R.id.rv_recent, 0);
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 2);

        // Row 1 is Two, as the favourite lookup by its URL confirms.
        choose(1, R.id.action_fav);
        waitFor(() -> activity.getString(R.string.added_fav).equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(host().getFavoriteByUrl(base + "/ok/two"));
        // Adding the same channel again shows a different toast.
        choose(1, R.id.action_fav);
        waitFor(() -> activity.getString(R.string.already_in_fav).equals(ShadowToast.getTextOfLatestToast()));

        choose(1, R.id.action_copy_url);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(base + "/ok/two", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast());

        choose(1, R.id.action_url_check);
        // The check really requests the URL, and the server answers 200 for paths under /ok/.
        waitFor(() -> "Status: 200".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void controlsSpeedResizeMuteFullScreenListSeekAndVolumeSwipe() throws Exception {
        // the "more" of the main screen's Sport section opens the category screen
        host().selectPlaylist(MainScreenTest.playlistFile("#EXTM3U\n#EXTINF:-1 group-title=\"Sport\",Only\n" + base + "/ok/only\n"));
        MainActivity main = MainScreenTest.mainShowing("Only");
        ((View) withText(main.getWindow().getDecorView(), "Sport").getParent()).findViewById(R.id.btnMore).performClick();
        // The "more" tap has already started MoreActivity from the main screen; its first row
        // opens the player.
        openFrom(follow(main, MoreActivity.class), R.id.rv_more, 0);
        waitFor(() -> playing("/ok/only"));
        ExoPlayer player = player();
        // Paused at 10 s of the 20 s stream so that the seek steps below land on exact positions
        // and there is room on both sides.
        player.setPlayWhenReady(false);
        player.seekTo(10000);

        TextView speed = activity.findViewById(R.id.tv_play_back_speed);
        // Each tap advances the speed by one step up to 5x and then wraps back to 1x.
        float[] speeds = {2, 3, 4, 5, 1};
        for (float expected : speeds) {
            click(R.id.tv_play_back_speed);
            assertEquals(expected, player.getPlaybackParameters().speed, 0f);
        }
        assertEquals("1X", speed.getText().toString());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Mute is applied to the system music stream, not only to the player.
        click(R.id.imgVolume);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        click(R.id.imgVolume);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        // full screen: landscape, list and banner gone, the resize control and the list overlay
        PlayerView playerView = activity.findViewById(R.id.player_view);
        View listArea = activity.findViewById(R.id.clHide);
        // Entering full screen requests landscape and makes the player view fill its parent.
        click(R.id.imgFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, playerView.getLayoutParams().height);
        assertEquals(View.GONE, listArea.getVisibility());
        // Delivers the landscape configuration that the requested orientation would have produced
        // on a device.
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        // The resize control toggles between fill and fit.
        click(R.id.imgResize);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, playerView.getResizeMode());
        click(R.id.imgResize);
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, playerView.getResizeMode());
        // In full screen, the playlist button toggles the list area as an overlay.
        click(R.id.iv_show_playlist);
        assertEquals(View.VISIBLE, listArea.getVisibility());
        click(R.id.iv_show_playlist);
        assertEquals(View.GONE, listArea.getVisibility());
        click(R.id.iv_show_playlist);
        playerView.showController();
        playerView.hideController(); // the controls hiding close the overlay and the gesture layer
        assertEquals(View.GONE, listArea.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.gesture_volume).getVisibility());
        // Leaving full screen requests portrait again and shows the list area.
        click(R.id.imgFullScreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, listArea.getVisibility());
        rotate(Configuration.ORIENTATION_PORTRAIT);

        // hold forward, then rewind three times: +5 s, -5 s, -5 s, and no step back below 10 s
        View forward = activity.findViewById(R.id.rl_exo_ffwd), rewind = activity.findViewById(R.id.rl_exo_rew);
        // A held forward button shows the exo_ffwd view until it is released.
        touch(forward, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exo_ffwd).getVisibility());
        touch(forward, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(View.GONE, activity.findViewById(R.id.exo_ffwd).getVisibility());
        // Trace: 10000 + 5000 = 15000.
        assertEquals(15000, player.getCurrentPosition());
        // Trace: 15000 becomes 10000, then 5000, and the third rewind leaves the position at 5000.
        long[] positions = {10000, 5000, 5000};
        for (long expected : positions) {
            touch(rewind, MotionEvent.ACTION_DOWN, 1, 1);
            touch(rewind, MotionEvent.ACTION_UP, 1, 1);
            assertEquals(expected, player.getCurrentPosition());
        }

        // a vertical swipe on the left half leaves the volume; on the right half it shows the level
        // (touches are ignored while the stream is loading, as after the seeks above)
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        // Showing the controls makes the gesture layer visible. The 100 ms idle runs the posted
        // show work.
        playerView.showController();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View gestures = activity.findViewById(R.id.gesture_volume);
        assertEquals(View.VISIBLE, gestures.getVisibility());
        // Touch positions are derived from the width, which stays 0 until the view is laid out.
        waitFor(() -> gestures.getWidth() > 0);
        // Starts the music stream at 3, so a move in either direction would be visible.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ProgressBar level = activity.findViewById(R.id.pbVolume);
        // Quarter and three-quarter points of the width fall in the left and right halves
        // respectively.
        float left = gestures.getWidth() / 4f, right = gestures.getWidth() * 3 / 4f;
        touch(gestures, MotionEvent.ACTION_DOWN, left, 40);
        // An upward move of 30 px.
        touch(gestures, MotionEvent.ACTION_MOVE, left, 10);
        assertEquals(0, level.getProgress());
        touch(gestures, MotionEvent.ACTION_DOWN, right, 40);
        touch(gestures, MotionEvent.ACTION_MOVE, right, 10);
        // The assertions read the volume after the swipe, so they hold whatever step the swipe
        // applied.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertEquals(volume, level.getProgress());
        assertEquals(String.valueOf(volume), ((TextView) activity.findViewById(R.id.tv_volume)).getText().toString());
    }

    @Test
    public void pausesAndResumesWithTheScreenAndBackReleasesThePlayer() throws Exception {
        host().insertChannel(channel("Toon", "/ok/toon"));
        openFrom(fromMenu(R.id.action_recent, RecentActivity.class), R.id.rv_recent, 0);
        waitFor(() -> playing("/ok/toon"));
        ExoPlayer player = player();

        // Pausing the activity stops playback intent; resuming restores it.
        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());

        // Back only finishes the activity. The teardown that follows releases the player and
        // returns it to STATE_IDLE, and the destroyed state makes @After skip its own teardown.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }
}
