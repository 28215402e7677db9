/*
 * Drives the TV player end to end under Robolectric. setUp starts a local HTTP server that logs
 * every request path and serves a silent WAV for paths ending in .wav. open writes an M3U playlist
 * pointing at that server, clicks a channel card on the TV home and builds the player activity
 * from the resulting intent. Tests reach the playback glue through the fragment's private field
 * and act through controls-row actions or dispatched key events. waitFor advances the main looper
 * while other threads run, and the logged paths show which streams were fetched and how often.
 */
package com.torlavan.iptv.player.livetv.ui.television.tvplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.PlaybackSeekDataProvider;

import com.sun.net.httpserver.HttpServer;
import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.television.TvStartTest;
import com.torlavan.iptv.player.livetv.ui.television.page.TVHomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.AppState;
import playlist.PlaylistStore;
import store.FavoriteStore;

/**
 * The TV player, opened from the TV home's All Items page, on streams served from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TVPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the server handler adds to it on the server's thread while tests read
     * it on the test thread.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private String base;

    /** A PCM WAV of the given seconds, 8 kHz mono 16-bit, silent. */
    static byte[] wav(int seconds) {
        // At 8000 two-byte samples per second, wav(30) gives 240000 samples and a 44 + 480000 =
        // 480044-byte array.
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        // This is the standard 44-byte RIFF header. The RIFF size counts everything after its own
        // 8 bytes (36 + data). It is followed by PCM format 1, one channel, 8000 Hz, 16000 bytes
        // per second, 2-byte frames, 16 bits, and the data size. The data bytes stay zero from
        // allocate, so the audio is silent.
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(n * 2);
        return b.array();
    }

    @Before
    public void setUp() throws Exception {
        byte[] media = wav(30);
        // Port 0 lets the system pick a free port, which is read back into base after start so no
        // fixed port is needed.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // Only .wav paths get audio. Any other path still gets status 200, but with a short
            // text body that is not playable audio.
            byte[] body = exchange.getRequestURI().getPath().endsWith(".wav") ? media : "not a stream".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * Polls for up to 15 seconds. Each round runs 10 ms of main-looper tasks and sleeps 5 ms of
     * real time so other threads, such as the server's, can progress. The final assert fails the
     * test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Opens the TV home from the app's start with a stored playlist of the given name and path pairs
     * on the server, then the player from its All Items page by OK on the channel at index; gives it a surface.
     */
    private ActivityController<TVVideoPlayerActivity> open(boolean fromStore, int index, String... channels) throws Exception {
        // Each name/path pair becomes one entry in the News group. For "One", "one.wav" the entry
        // is an #EXTINF line ending ",One" followed by base + "one.wav".
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (int i = 0; i < channels.length; i += 2) {
            m3u.append("#EXTINF:-1 group-title=\"News\",").append(channels[i]).append('\n').append(base).append(channels[i + 1]).append('\n');
        }
        TVHomeFragment browse = (TVHomeFragment) TvStartTest.home(m3u.toString()).getFragmentManager().findFragmentById(R.id.main_browse_fragment);
        // Clearing the install source makes the app look not installed from a store. The last test
        // expects the player then to toast and create no fragment.
        if (!fromStore) {
            shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), null, null);
        }
        // These idles let the home load the playlist and show the selected first row before the
        // card is searched for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        browse.setSelectedPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Names sit at even indices, so index 1 picks channels[2], the second channel.
        View card = TvStartTest.find(browse.getChildFragmentManager().findFragmentById(R.id.scale_frame).getView(), channels[2 * index]);
        // The text view takes no clicks itself; climbing through its parents reaches the card that
        // holds the click listener.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // The click's intent is recorded by Robolectric instead of launched. The activity is built
        // from it, and setup takes it through create, start and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TVVideoPlayerActivity> controller = Robolectric.buildActivity(TVVideoPlayerActivity.class, intent).setup();
        TVVideoPlayerFragment fragment = fragment(controller.get());
        // The fragment is absent when the app was not installed from a store, so no surface is
        // given then.
        if (fragment != null) {
            // Robolectric never creates a real surface, so surfaceCreated is called by hand on
            // every registered callback. The list is copied so callbacks added or removed during
            // the calls do not disturb the loop.
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) fragment.getSurfaceView()).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        return controller;
    }

    private static TVVideoPlayerFragment fragment(TVVideoPlayerActivity activity) {
        return (TVVideoPlayerFragment) activity.getFragmentManager().findFragmentByTag(activity.getString(R.string.playback_tag));
    }

    /**
     * Reads the fragment's private playbackGlue field by reflection; renaming that field breaks
     * every test here.
     */
    private static TvPlaybackGlue glue(TVVideoPlayerActivity activity) throws Exception {
        java.lang.reflect.Field field = TVVideoPlayerFragment.class.getDeclaredField("playbackGlue");
        field.setAccessible(true);
        return (TvPlaybackGlue) field.get(fragment(activity));
    }

    /**
     * Matches with isInstance, so subclasses count. Returns the first match, and fails the test
     * naming the class if there is none.
     */
    private static Action action(ObjectAdapter actions, Class<?> type) {
        for (int i = 0; i < actions.size(); i++) {
            if (type.isInstance(actions.get(i))) {
                return (Action) actions.get(i);
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Sends a full press, down then up, through the activity, as a remote's key would arrive.
     */
    private static void key(TVVideoPlayerActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void channelPlaysAndRelatedCardPlaysAnother() throws Exception {
        TVVideoPlayerActivity activity = open(true, 0, "One", "one.wav", "Two", "two.wav").get();
        TvPlaybackGlue glue = glue(activity);
        waitFor(glue::isPlaying);
        assertEquals("One", glue.getTitle());
        assertTrue(requests.contains("/one.wav"));

        // The extra second lets the related row appear in the fragment's adapter at position 1,
        // below the controls row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListRow related = (ListRow) fragment(activity).getAdapter().get(1);
        assertEquals(activity.getString(R.string.related_movies), related.getHeaderItem().getName());
        // The row holds the same items, in the same order, as the first stored channel list.
        assertEquals(PlaylistStore.getChannelLists().get(0), ((ArrayObjectAdapter) related.getAdapter()).unmodifiableList());
        View card = TvStartTest.find(fragment(activity).getView(), "Two");
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // The title changes at once on the click, before the new stream has loaded.
        assertEquals("Two", glue.getTitle());
        waitFor(glue::isPlaying);
        assertTrue(requests.contains("/two.wav"));
    }

    @Test
    public void transportFromActionsAndKeys() throws Exception {
        // Starts on Two, the middle channel, so next and previous can be checked across both ends
        // of the list.
        TVVideoPlayerActivity activity = open(true, 1, "One", "one.wav", "Two", "two.wav", "Three", "three.wav").get();
        TvPlaybackGlue glue = glue(activity);
        waitFor(glue::isPlaying);
        ObjectAdapter primary = glue.getControlsRow().getPrimaryActionsAdapter();

        // Pausing first keeps the position still between actions, so each one can be asserted
        // exactly.
        glue.onActionClicked(action(primary, PlaybackControlsRow.PlayPauseAction.class));
        waitFor(() -> !glue.isPlaying());
        glue.seekTo(5000);
        // Each forward or rewind, by action or by key, moves 10 seconds: 5000 goes to 15000, then
        // 25000 with R2, back to 15000, then 5000.
        glue.onActionClicked(action(primary, PlaybackControlsRow.FastForwardAction.class));
        assertEquals(15000, glue.getCurrentPosition());
        key(activity, KeyEvent.KEYCODE_BUTTON_R2);
        assertEquals(25000, glue.getCurrentPosition());
        glue.onActionClicked(action(primary, PlaybackControlsRow.RewindAction.class));
        assertEquals(15000, glue.getCurrentPosition());
        key(activity, KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(5000, glue.getCurrentPosition());
        key(activity, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        waitFor(glue::isPlaying);

        // Next and previous wrap around: Two goes to Three, Three to One, back from One to Three,
        // then L1 steps back to Two.
        glue.onActionClicked(action(primary, PlaybackControlsRow.SkipNextAction.class));
        assertEquals("Three", glue.getTitle());
        waitFor(glue::isPlaying);
        key(activity, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("One", glue.getTitle());
        glue.onActionClicked(action(primary, PlaybackControlsRow.SkipPreviousAction.class));
        assertEquals("Three", glue.getTitle());
        key(activity, KeyEvent.KEYCODE_BUTTON_L1);
        assertEquals("Two", glue.getTitle());
        waitFor(glue::isPlaying);
        // AppState.channelUrl follows the channel now playing.
        assertEquals(base + "two.wav", AppState.channelUrl);
    }

    @Test
    public void thumbsUpAddsToFavouritesAndThumbsDownRemoves() throws Exception {
        TVVideoPlayerActivity activity = open(true, 0, "One", "one.wav").get();
        TvPlaybackGlue glue = glue(activity);
        ObjectAdapter secondary = glue.getControlsRow().getSecondaryActionsAdapter();
        // The thumbs-up is a MultiAction whose index shows whether the channel is a favourite.
        PlaybackControlsRow.MultiAction up = (PlaybackControlsRow.MultiAction) action(secondary, PlaybackControlsRow.ThumbsUpAction.class);
        // Reads the same favourites the player writes, so the stored row is checked directly.
        FavoriteStore store = new FavoriteStore(context);

        glue.onActionClicked(up);
        // Each toast marks the end of its step; the store is read only after the toast shows.
        waitFor(() -> activity.getString(R.string.added_fav).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("One", store.findByUrl(base + "one.wav").getName());
        assertEquals(PlaybackControlsRow.ThumbsAction.SOLID, up.getIndex());
        // A second thumbs-up stores nothing new and toasts already_fav.
        glue.onActionClicked(up);
        waitFor(() -> activity.getString(R.string.already_fav).equals(ShadowToast.getTextOfLatestToast()));
        glue.onActionClicked(action(secondary, PlaybackControlsRow.ThumbsDownAction.class));
        waitFor(() -> activity.getString(R.string.removed_favorite).equals(ShadowToast.getTextOfLatestToast()));
        // Thumbs-down removes the row, so lookup by url gives null.
        assertNull(store.findByUrl(base + "one.wav"));
    }

    @Test
    public void thumbsUpThenLeavingStillAddsAndToasts() throws Exception {
        ActivityController<TVVideoPlayerActivity> controller = open(true, 0, "One", "one.wav");
        TvPlaybackGlue glue = glue(controller.get());
        glue.onActionClicked(action(glue.getControlsRow().getSecondaryActionsAdapter(), PlaybackControlsRow.ThumbsUpAction.class));
        // Tearing the activity down right after the click shows that the add still completes and
        // its toast still appears afterwards.
        controller.pause().stop().destroy();
        waitFor(() -> context.getString(R.string.added_fav).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("One", new FavoriteStore(context).findByUrl(base + "one.wav").getName());
    }

    @Test
    public void failingStreamTriesEveryTypeThenToasts() throws Exception {
        // One plays on its second try (progressive); the next channel still starts its tries from the first.
        TvPlaybackGlue glue = glue(open(true, 0, "One", "one.wav", "Bad", "bad").get());
        waitFor(glue::isPlaying);
        // Moves to Bad, whose path returns the text body rather than audio.
        glue.next();
        waitFor(() -> "ERROR PLAYING".equals(ShadowToast.getTextOfLatestToast()));
        // Five requests for /bad: one for each attempt before the error toast.
        assertEquals(5, Collections.frequency(requests, "/bad"));
    }

    @Test
    public void scrubbingGetsThumbnails() throws Exception {
        TVVideoPlayerActivity activity = open(true, 0, "One", "one.wav").get();
        TvPlaybackGlue glue = glue(activity);
        // Thumbnails need only a prepared player; playback is not awaited.
        waitFor(glue::isPrepared);
        PlaybackSeekDataProvider provider = glue.getSeekProvider();
        assertTrue(provider.getSeekPositions().length > 1);
        Bitmap[] thumbnail = new Bitmap[1];
        // Asks for the thumbnail at seek index 3. The callback stores it at index - 3, filling
        // slot 0 of the one-element array.
        provider.getThumbnail(3, new PlaybackSeekDataProvider.ResultCallback() {
            @Override
            public void onThumbnailLoaded(Bitmap bitmap, int index) {
                thumbnail[index - 3] = bitmap;
            }
        });
        waitFor(() -> thumbnail[0] != null);
    }

    @Test
    public void clipUnder100msPlaysWithSeekPositions() throws Exception {
        // 400 samples: 50 ms.
        byte[] clip = ByteBuffer.wrap(wav(1), 0, 844).order(ByteOrder.LITTLE_ENDIAN).putInt(4, 836).putInt(40, 800).array();
        // The clip keeps the 44-byte header and 800 data bytes of wav(1), with the RIFF size set
        // to 844 - 8 = 836 and the data size to 800. array() returns the whole 8044-byte backing
        // array, so only its first 844 bytes are sent. This exact-path context is the longer match
        // and wins over "/", so this request is not added to requests.
        server.createContext("/short.wav", exchange -> {
            exchange.sendResponseHeaders(200, 844);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(clip, 0, 844);
            }
        });
        TvPlaybackGlue glue = glue(open(true, 0, "Short", "short.wav").get());
        waitFor(glue::isPrepared);
        // 400 samples at 8000 Hz last 50 ms, under the 100 ms bound.
        assertTrue(glue.getDuration() < 100);
        // Even so short a clip gets seek positions, starting at 0.
        assertEquals(0, glue.getSeekProvider().getSeekPositions()[0]);
    }

    @Test
    public void notInstalledFromStoreToastsAndPlaysNothing() throws Exception {
        TVVideoPlayerActivity activity = open(false, 0, "One", "one.wav").get();
        assertEquals(activity.getString(R.string.install_from_playstore), ShadowToast.getTextOfLatestToast());
        assertNull(fragment(activity));
        // With no fragment, a transport key must start no loading; an idle second then shows the
        // server got no request.
        key(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(requests.isEmpty());
    }
}
