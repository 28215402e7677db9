/*
 * Drives the playlist screen. A typed URL is loaded through a chain of AsyncTasks:
 * resolveRedirectUrl follows one 301/302/303 redirect and derives playlistName,
 * fetchPlaylistContent downloads the text, and downloadPlaylist has writePlaylistFile save it. On
 * success, startDownload records a PlaylistItem and the view opens the file. Each step starts the
 * next from its onPostExecute on the main thread, so within one load the steps never overlap. The
 * instance fields carry state between steps, and storage goes through getModule().
 * Default-playlist loading reads and clears static AppState flags.
 */
package playlist;

import app.util.AppState;
import app.util.NetworkUtils;
import app.util.PermissionHelper;
import app.util.PlaylistDownloader;
import app.util.StringUtil;
import app.util.SystemPropertyReader;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.base.PresenterImpl;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.host.PresenterHost;

import model.Channel;
import model.FavoriteItem;
import model.PlaylistItem;

import parser.ChannelGroup;
import parser.ChannelRepository;

public class PlaylistPresenterImpl extends PresenterImpl implements PlaylistPresenter {
    /**
     * Chosen anew on each write according to SDK level; downloadPlaylist's onPostExecute reads it
     * after the background write to build the path it records and opens.
     */
    private File downloadDir;
    /**
     * Result of the last writePlaylistFile call; it is set on the background thread and read in
     * onPostExecute, which runs after doInBackground returns.
     */
    private boolean downloadFailed = false;
    /**
     * Last path segment of the resolved URL, set in resolveRedirectUrl's onPostExecute and
     * captured when downloadPlaylist starts; it becomes the saved file's name.
     */
    String playlistName = "";
    /**
     * The trimmed text the user typed, before any redirect; startDownload stores it as the
     * PlaylistItem's url.
     */
    String playlistUrl = "";

    PlaylistPresenterImpl(PresenterHost host) {
        super(host);
    }

    /**
     * Saves content on a background thread under the name captured here, then on the main thread
     * either reports failure or records and opens the file.
     */
    private void downloadPlaylist(final String content) {
        final String fileName = this.playlistName;
        new AsyncTask<Void, Integer, String>() {

            protected String doInBackground(Void... voidArr) {
                // Null content means the fetch failed, so nothing is written and downloadFailed
                // keeps its old value; onPostExecute does not consult it in that case.
                if (content == null) {
                    return null;
                }
                PlaylistPresenterImpl.this.writePlaylistFile(content, fileName);
                return null;
            }

            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                ((PlaylistView) PlaylistPresenterImpl.this.getView()).hideProgress();
                // Read on the main thread after doInBackground has finished setting it. Null content
                // or a failed write is neither recorded nor opened.
                if (content == null || PlaylistPresenterImpl.this.downloadFailed) {
                    ((PlaylistView) PlaylistPresenterImpl.this.getView()).showAlert(((PlaylistView) PlaylistPresenterImpl.this.getView()).getActivity().getString(R.string.failed_try_another));
                    return;
                }
                // Both calls get the same path: the File's path string, a slash and the name. For
                // example, .../Download/IPTVLite and list.m3u give .../Download/IPTVLite/list.m3u.
                PlaylistPresenterImpl.this.startDownload(PlaylistPresenterImpl.this.downloadDir + "/" + fileName);
                ((PlaylistView) PlaylistPresenterImpl.this.getView()).openPlaylist(PlaylistPresenterImpl.this.downloadDir + "/" + fileName);
            }
        }.execute(new Void[0]);
    }

    /**
     * Downloads the playlist text on a background thread from the url captured in the closure; the
     * params array passed to execute is empty.
     */
    private void fetchPlaylistContent(final String url) {
        new AsyncTask<String, Integer, String>() {

            protected String doInBackground(String... strArr) {
                try {
                    // An IOException is printed and turned into null, which downloadPlaylist
                    // reports as a failure.
                    return PlaylistDownloader.downloadPlaylist(url);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            protected void onPostExecute(String content) {
                super.onPostExecute(content);
                try {
                    // An exception while starting the write task is shown as info, and the
                    // progress shown by resolveRedirectUrl is hidden.
                    PlaylistPresenterImpl.this.downloadPlaylist(content);
                } catch (Exception e) {
                    ((PlaylistView) PlaylistPresenterImpl.this.getView()).showInfo("onPostExecute: " + e);
                    ((PlaylistView) PlaylistPresenterImpl.this.getView()).hideProgress();
                }
            }

            protected void onPreExecute() {
                super.onPreExecute();
                ((PlaylistView) PlaylistPresenterImpl.this.getView()).showAlert(((PlaylistView) PlaylistPresenterImpl.this.getView()).getActivity().getString(R.string.preparing));
            }
        }.execute(new String[0]);
    }

    /**
     * Runs on downloadPlaylist's background thread and reports its outcome only through
     * downloadFailed.
     */
    private void writePlaylistFile(String input, String filename) {
        // Up to API 29 the file goes to the public Downloads/IPTVLite folder; on later versions it
        // goes to the app's own external Downloads folder.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            this.downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/IPTVLite/");
        } else {
            this.downloadDir = ((PlaylistView) getView()).getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        // A failed mkdirs is not reported here; the later create or open then throws IOException,
        // which sets downloadFailed.
        if (!this.downloadDir.exists()) {
            this.downloadDir.mkdirs();
        }
        File file = new File(this.downloadDir, filename);
        try {
            // createNewFile returns false for an existing file, and the stream then truncates it,
            // so saving the same name again replaces the old content.
            file.createNewFile();
            FileOutputStream fileout = new FileOutputStream(file);
            try {
                // The writer uses the platform default charset. Closing it flushes the text before
                // fileout is closed, and the finally block still closes fileout if append throws.
                OutputStreamWriter outputWriter = new OutputStreamWriter(fileout);
                outputWriter.append(input);
                outputWriter.close();
                fileout.flush();
            } finally {
                fileout.close();
            }
            this.downloadFailed = false;
        } catch (IOException e) {
            this.downloadFailed = true;
        }
    }

    /**
     * Resolves the typed URL on a background thread. One GET is made, and for a 301, 302 or 303
     * the Location header becomes the result. The result is kept in AppState.currentUrl and handed
     * to onPostExecute.
     */
    private void resolveRedirectUrl(final String url) {
        new AsyncTask<Void, Void, String>() {

            protected String doInBackground(Void... voidArr) {
                // A URL that new URL(url) rejects, an empty one included, leaves it null.
                AppState.currentUrl = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setReadTimeout(10000);
                    connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                    connection.addRequestProperty("User-Agent", "Mozilla");
                    connection.addRequestProperty("Referer", "google.com");
                    System.out.println("Request URL ... " + url);
                    // Set before the request, so a later failure still returns url.
                    AppState.currentUrl = url;
                    int status = connection.getResponseCode();
                    // Only 301, 302 and 303 count as redirects; 200, 307 and every other code keep
                    // url.
                    if (status == HttpURLConnection.HTTP_OK || !(status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER)) {
                        System.out.println("Response Code ... " + status);
                    } else {
                        System.out.println("Response Code ... " + status);
                        String newUrl = connection.getHeaderField("Location");
                        // Set-Cookie from the redirect response is passed on as the Cookie header
                        // of the second connection.
                        String cookies = connection.getHeaderField("Set-Cookie");
                        // A null or relative Location makes new URL throw, the catch runs, and
                        // currentUrl stays url.
                        HttpURLConnection connection2 = (HttpURLConnection) new URL(newUrl).openConnection();
                        connection2.setRequestProperty("Cookie", cookies);
                        connection2.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                        connection2.addRequestProperty("User-Agent", "Mozilla");
                        connection2.addRequestProperty("Referer", "google.com");
                        System.out.println("Redirect to URL : " + newUrl);
                        AppState.currentUrl = newUrl;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return AppState.currentUrl;
            }

            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Empty when new URL(url) rejected url.
                if (TextUtils.isEmpty(s)) {
                    ((PlaylistView) PlaylistPresenterImpl.this.getView()).showAlert(((PlaylistView) PlaylistPresenterImpl.this.getView()).getActivity().getString(R.string.invalid_url));
                    ((PlaylistView) PlaylistPresenterImpl.this.getView()).hideProgress();
                } else if (NetworkUtils.checkNetworkWithToast(((PlaylistView) PlaylistPresenterImpl.this.getView()).getActivity())) {
                    if (!s.substring(s.lastIndexOf("/") + 1).contains("m3u")) {
                        PlaylistPresenterImpl.this.playlistName = s.substring(s.lastIndexOf("/") + 1) + ".m3u";
                    } else {
                        PlaylistPresenterImpl.this.playlistName = s.substring(s.lastIndexOf("/") + 1);
                    }
                    // Reached only when checkNetworkWithToast passed; otherwise the chain stops at
                    // its toast.
                    PlaylistPresenterImpl.this.fetchPlaylistContent(s);
                }
            }

            // Runs on the main thread inside execute(); the progress shown here is hidden by
            // downloadPlaylist's onPostExecute or by an error path.
            protected void onPreExecute() {
                super.onPreExecute();
                ((PlaylistView) PlaylistPresenterImpl.this.getView()).showAlert(((PlaylistView) PlaylistPresenterImpl.this.getView()).getActivity().getString(R.string.downloading));
                ((PlaylistView) PlaylistPresenterImpl.this.getView()).showProgress();
            }
        }.execute(new Void[0]);
    }

    /**
     * Uses the view's activity rather than the activity argument, and copies only the first clip
     * item's text into url. A missing clip, description or text raises an exception, which is
     * caught and shown as info.
     */
    @Override // playlist.PlaylistPresenter
    public void pasteFromClipboard(Activity activity, EditText url) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) ((PlaylistView) getView()).getActivity().getSystemService("clipboard");
            if (clipboardManager != null && clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
                ClipData.Item clip = clipboardManager.getPrimaryClip().getItemAt(0);
                url.setText(clip.getText().toString());
                ((PlaylistView) getView()).showInfo("onPasteClick: " + clip.getText().toString());
            }
        } catch (Exception e) {
            ((PlaylistView) getView()).showInfo("onPasteClick: " + e);
        }
    }

    /**
     * These delegates return the module's own results; addRecentEntry and findRecent run on
     * saveRecent's background thread, and findPlaylist and savePlaylistEntry run on
     * startDownload's.
     */
    public Long addRecentEntry(Channel channel) {
        return getModule().insertChannel(channel);
    }

    public Channel findRecent(String url) {
        return getModule().findChannel(url);
    }

    public PlaylistItem findPlaylist(String url) {
        return getModule().findPlaylist(url);
    }

    public void savePlaylistEntry(PlaylistItem playlist) {
        getModule().insertPlaylist(playlist);
    }

    /**
     * The argument serves as the default; loadDefaultPlaylist passes a system property value here.
     */
    public String getPreferenceString(String defaultValue) {
        return getModule().getPreferenceString(defaultValue);
    }

    @Override // playlist.PlaylistPresenter
    public void setPlaylistName(String name) {
        getModule().setPlaylistName(name);
    }

    /**
     * Loads the default playlist once while AppState.defaultPlaylistPending is set; the flag is
     * cleared only after loadDefaultPlaylist returns, so an exception there leaves it set.
     */
    @Override // playlist.PlaylistPresenter
    public void onStart(MainActivity activity) {
        if (AppState.defaultPlaylistPending) {
            loadDefaultPlaylist(activity);
            AppState.defaultPlaylistPending = false;
        }
    }

    /**
     * Acts only when requestCode is 8 or 3 and resultCode equals the R.id.action_playlist id. It
     * then shows the tap-target menu over the playlist and favorite actions and calls
     * showProgress(0).
     */
    @Override // playlist.PlaylistPresenter
    public void onActivityResult(MainActivity activity, int requestCode, int resultCode) {
        if ((requestCode == 8 || requestCode == 3) && resultCode == R.id.action_playlist) {
            ((PlaylistView) getView()).showPlaylistMenu(activity, R.id.action_playlist, R.id.action_fav, activity.getString(R.string.playlist_primary), activity.getString(R.string.playlist_secondary), new app.reveal.CircleReveal(), new ripple.RippleShape());
            ((PlaylistView) getView()).showProgress(0);
        }
    }

    /**
     * resolveRedirectUrl starts before playlistUrl is assigned, but the chain reads playlistUrl
     * only in main-thread callbacks that run after this method returns, so they see the new value.
     */
    @Override // playlist.PlaylistPresenter
    public void readFromUrl(Activity activity, EditText url) {
        resolveRedirectUrl(url.getText().toString().trim());
        this.playlistUrl = url.getText().toString().trim();
        logging.AppLogger.debug("onReadFromUrlClick: %s", this.playlistUrl);
    }

    /**
     * Parses the playlist at path. If it has channels, it appends a default-catalog pair with all
     * of them, then one pair per key of groupMap. Channels with a null group appear only in the
     * default pair. Example: A(News), B(no group) and C(News) give (default, [A, B, C]) and then
     * (News, [A, C]). An empty playlist leaves both collections untouched.
     */
    @Override // playlist.PlaylistPresenter
    public void groupPlaylists(String path, ArrayList channelGroups, HashMap groupMap) {
        ChannelGroup channelGroup = ChannelRepository.parse(path);
        if (!channelGroup.getChannels().isEmpty()) {
            channelGroups.add(new Pair<>(((PlaylistView) getView()).getActivity().getResources().getString(R.string.default_catalog), Arrays.asList(channelGroup.getChannels().toArray(new Channel[0]))));
            Iterator it = channelGroup.getChannels().iterator();
            while (it.hasNext()) {
                Channel channel = (Channel) it.next();
                if (channel.getGroup() != null) {
                    // groupMap belongs to the caller and is not cleared, so keys already present
                    // keep their lists, receive the new channels and are emitted too.
                    if (!groupMap.containsKey(channel.getGroup())) {
                        groupMap.put(channel.getGroup(), new ArrayList());
                    }
                    ((ArrayList) groupMap.get(channel.getGroup())).add(channel);
                }
            }
            // Category order follows the map's key order, which a HashMap leaves unspecified; each
            // list is copied into a fixed-size list.
            for (String category : (Set<String>) groupMap.keySet()) {
                channelGroups.add(new Pair<>(category, Arrays.asList(((ArrayList) groupMap.get(category)).toArray(new Channel[0]))));
            }
        }
    }

    @Override // playlist.PlaylistPresenter
    public void removePlaylist(String path) {
        getModule().removePlaylist(path);
    }

    @Override // playlist.PlaylistPresenter
    public int getPlaylistCount() {
        return getModule().getPlaylistCount();
    }

    @Override // playlist.PlaylistPresenter
    public void selectPlaylist(String path) {
        getModule().selectPlaylist(path);
    }

    /**
     * Looks the url up and inserts favoriteItem when it is absent, both on a background thread,
     * then shows added_fav or already_in_fav. If showToastRes throws, a plain Toast with the same
     * resource is shown.
     */
    @Override // playlist.PlaylistPresenter
    public void addFavorite(final String url, final FavoriteItem favoriteItem) {
        new AsyncTask<String, Void, Integer>() {

            protected Integer doInBackground(String... strArr) {
                if (PlaylistPresenterImpl.this.getModule().findFavorite(url) == null) {
                    PlaylistPresenterImpl.this.getModule().insertFavorite(favoriteItem);
                    return R.string.added_fav;
                }
                return R.string.already_in_fav;
            }

            protected void onPostExecute(Integer msg) {
                int messageRes = msg;
                super.onPostExecute(msg);
                try {
                    ((PlaylistView) PlaylistPresenterImpl.this.getView()).showToastRes(messageRes);
                } catch (Exception e) {
                    Toast.makeText(((PlaylistView) PlaylistPresenterImpl.this.getView()).getActivity(), messageRes, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(new String[0]);
    }

    @Override // playlist.PlaylistPresenter
    public void setSelectedIndex(int index) {
        getModule().setSelectedIndex(index);
    }

    /**
     * Opens this app's details screen in system settings, built from the view activity's package
     * name, through startActivityLogged.
     */
    @Override // playlist.PlaylistPresenter
    public void requestStoragePermission() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", ((PlaylistView) getView()).getActivity().getPackageName(), null));
        PlaylistPresenterImpl.startActivityLogged(((PlaylistView) getView()).getActivity(), intent);
    }

    /**
     * Runs the lookup and the insert off the main thread and reports nothing back to the view.
     */
    @Override // playlist.PlaylistPresenter
    public void saveRecent(final String url, final Channel channel) {
        new AsyncTask<Void, Void, Void>() {

            protected Void doInBackground(Void... voids) {
                // Skips the insert if a recent channel with this url already exists.
                if (PlaylistPresenterImpl.this.findRecent(url) != null) {
                    return null;
                }
                PlaylistPresenterImpl.this.addRecentEntry(channel);
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Does nothing below API 23. When PermissionHelper reports the permission denied, the view's
     * requestStoragePermission handles it; otherwise the system dialog is requested with code 200,
     * and the answer reaches the activity's onRequestPermissionsResult.
     */
    @Override // playlist.PlaylistPresenter
    public void onYesPermissionDialog(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionHelper.isPermissionDenied(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ((PlaylistView) getView()).requestStoragePermission();
                return;
            }
            logging.AppLogger.debug("onYesPermissionDialog: ");
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
        }
    }

    /**
     * Builds the record on the calling thread from the full path. For example,
     * .../IPTVLite/list.m3u gets the name list.m3u, the current date and time, and playlistUrl.
     * The insert runs in the background unless a stored playlist has the same path, ignoring case.
     */
    @Override // playlist.PlaylistPresenter
    public void startDownload(final String fileName) {
        final PlaylistItem recent = new PlaylistItem();
        recent.setPath(fileName);
        recent.setName(fileName.substring(fileName.lastIndexOf("/") + 1));
        recent.setDate(StringUtil.currentDateTime());
        recent.setUrl(this.playlistUrl);
        new AsyncTask<String, Void, Void>() {

            protected Void doInBackground(String... strings) {
                // findPlaylist runs twice here: once for the null check and once for the path
                // comparison.
                if (PlaylistPresenterImpl.this.findPlaylist(fileName) != null && PlaylistPresenterImpl.this.findPlaylist(fileName).getPath().equalsIgnoreCase(fileName)) {
                    return null;
                }
                PlaylistPresenterImpl.this.savePlaylistEntry(recent);
                return null;
            }
        }.execute(new String[0]);
    }

    @Override // playlist.PlaylistPresenter
    public String getPlaylistUrl() {
        return getModule().getPlaylistUrl();
    }

    /**
     * Up to API 29 this needs WRITE_EXTERNAL_STORAGE; without it, the view gets an info message
     * and showPermissionState(0), and nothing opens. With it, a pending playlist from AppState
     * wins and its flag is cleared before opening. Otherwise the stored preference opens, falling
     * back to ro.playlist.default or /system/etc/playlist.m3u.
     */
    @Override // playlist.PlaylistPresenter
    public void loadDefaultPlaylist(MainActivity activity) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                if (AppState.hasPendingPlaylist) {
                    AppState.hasPendingPlaylist = false;
                    ((PlaylistView) getView()).openPlaylist(AppState.pendingPlaylistPath);
                    return;
                }
                ((PlaylistView) getView()).openPlaylist(getPreferenceString(SystemPropertyReader.getSystemProperty("ro.playlist.default", "/system/etc/playlist.m3u")));
                return;
            }
            ((PlaylistView) getView()).showInfo("permission required");
            ((PlaylistView) getView()).showPermissionState(0);
            return;
        }
        // From API 30 no permission is needed, and a playlist opened from another app is shown first
        // here too.
        if (AppState.hasPendingPlaylist) {
            AppState.hasPendingPlaylist = false;
            ((PlaylistView) getView()).openPlaylist(AppState.pendingPlaylistPath);
            return;
        }
        ((PlaylistView) getView()).openPlaylist(getPreferenceString(SystemPropertyReader.getSystemProperty("ro.playlist.default", "/system/etc/playlist.m3u")));
    }

    @Override // playlist.PlaylistPresenter
    public int getSelectedIndex() {
        return getModule().getSelectedIndex();
    }

    @Override // playlist.PlaylistPresenter
    public void setViewMode(int mode) {
        getModule().setViewMode(mode);
    }

    /**
     * Logs a fixed message before the null check, so even a null intent is logged; a null intent
     * is then ignored rather than started.
     */
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
