/*
 * Keeps process-wide values in plain static fields that screens read and write directly, with no
 * locking, so callers must agree on the thread; everything resets when the process restarts.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Channel;
import model.FavoriteItem;

/**
 * Values the screens hand each other while the process lives, one field per value.
 */
public final class AppState {
    private AppState() {
    }

    // Mobile lists the player opens with (intent extra "from"), and the playlist's categories.
    public static List<FavoriteItem> favourites = new ArrayList<>();
    public static List<Channel> recentList = new ArrayList<>();
    /**
     * MorePresenterImpl clears and refills this list in place on each category load, so references
     * to it stay valid.
     */
    public static List<Channel> currentChannels = new ArrayList<>();
    /**
     * Maps a category type to its channel list; MorePresenterImpl sorts these lists in place.
     */
    public static Map<String, List> channelsByCategory = new HashMap<>();
    public static int clickCount;

    // Main screen: a playlist opened from a file, and a reload after the playlists screen.
    public static boolean hasPendingPlaylist;
    public static String pendingPlaylistPath;
    /**
     * Starts true, while the other flags start false.
     */
    public static boolean defaultPlaylistPending = true;

    // Phone player.
    public static long savedPosition;
    /**
     * Starts true; the numeric player fields start at 0.
     */
    public static boolean soundOn = true;
    public static int volume;
    public static int orientation;
    public static int fullScreenState;

    // TV: the channel playing (channelUrl is its url), the list it came from (playSource) and the
    // related lists. currentUrl is the url the playlist downloads resolved.
    public static String currentUrl;
    public static String channelUrl;
    public static String currentTitle;
    public static String currentSubtitle;
    public static String currentLogo;
    public static String playSource;
    /**
     * The TV lists are raw Lists, so their element types are not checked.
     */
    public static List currentList = new ArrayList();
    public static List historyChannels = new ArrayList();
    public static List allChannels = new ArrayList();

    // TV: the clear/load dialog (which task, its texts, the playlist to load).
    public static String fromTask;
    public static String dialogTitle;
    public static String dialogMessage;
    public static String dialogQuestion;
    public static String playlistPath;

    // TV start.
    public static boolean welcomeCompleted;
    public static boolean hasPreviousPlaylist;
    public static boolean useRemoteUrl;
    public static String remoteUrl;
    public static boolean tvHomeVisible;
}
