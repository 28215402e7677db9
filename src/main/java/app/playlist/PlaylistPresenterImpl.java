/*
 * Imports M3U playlists from a URL and keeps the module's playlist records in step. importFromUrl
 * resolves the URL on a background task and follows one 301/302/303 Location header. Its
 * onPostExecute then runs downloadFile, which fetches and checks the text. FileSaver writes that
 * text under the downloads directory, and downloadPlaylist inserts a record or refreshes an
 * existing record's date by path. The chained tasks share the fields playlistName, playlistUrl,
 * storageDir, saveFailed and entryExists, so each step reads what the previous one set. The other
 * operations run module calls off the main thread, then reload the list and show an alert.
 */
package app.playlist;

import app.util.AppState;
import app.util.NetworkUtils;
import app.util.PermissionHelper;
import app.util.PlaylistDownloader;
import app.util.StringUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.playlist.PlaylistActivity;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import model.PlaylistItem;

import app.base.PresenterImpl;

import app.host.PresenterHost;

public class PlaylistPresenterImpl extends PresenterImpl implements PlaylistPresenter {
    /**
     * Set by downloadPlaylist's background step when a record with the same path already exists;
     * it picks the "updated" or "added" alert.
     */
    private boolean entryExists;
    /**
     * Assigned by writeFile on each save and read by FileSaver.onPostExecute to build the saved
     * file's path; it stays null until the first write.
     */
    private File storageDir;

    /**
     * File name chosen in importFromUrl and captured by FileSaver; downloadPlaylist later replaces
     * it with the saved path's last segment.
     */
    String playlistName = "";
    /**
     * Set by addPlaylist just after importFromUrl starts its task, so it is in place before
     * downloadPlaylist copies it onto the new record from a later main-thread callback.
     */
    String playlistUrl = "";
    /**
     * Written by writeFile on the background thread and read in FileSaver.onPostExecute to choose
     * between the failure alert and recording the file.
     */
    private boolean saveFailed = false;

    PlaylistPresenterImpl(PresenterHost host) {
        super(host);
        entryExists = false;
    }

    private PlaylistItem findPlaylistByPath(String path) {
        return getModule().getPlaylistByPath(path);
    }

    /**
     * Returns an unstarted task, so the caller must execute it; the URL is captured here and
     * execute needs no arguments.
     */
    private AsyncTask<String, Void, String> downloadFile(final String url) {
        return new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                String content = null;

                try {
                    // On IOException the content stays null, and onPostExecute reports
                    // invalid_url.
                    content = PlaylistDownloader.downloadPlaylist(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return content;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ((PlaylistView) getView()).showAlert(((PlaylistView) getView()).getActivity().getString(R.string.preparing));
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // The text is accepted if either marker appears anywhere in it; for example, an
                // HTML error page that has neither is rejected.
                if (s == null || !(s.contains("EXTM3U") || s.contains("EXTINF"))) {
                    ((PlaylistView) getView()).showAlert(((PlaylistView) getView()).getActivity().getString(R.string.invalid_url));
                    ((PlaylistView) getView()).hideProgress();
                    return;
                }

                try {
                    // FileSaver copies playlistName when it is constructed, so the name set by
                    // importFromUrl must already be in place here.
                    new PlaylistPresenterImpl.FileSaver(s).execute();
                } catch (Exception e) {
                    ((PlaylistView) getView()).showInfo("onPostExecute: " + e);
                    ((PlaylistView) getView()).hideProgress();
                }
            }
        };
    }

    private class FileSaver extends AsyncTask<Void, Void, String> {
        private final String content;
        /**
         * Copied when the object is built, so later writes to playlistName do not change which
         * file is written or recorded.
         */
        final String name = playlistName;

        FileSaver(String content) {
            this.content = content;
        }

        @Override
        protected String doInBackground(Void... voids) {
            if (content != null) {
                writeFile(content, name);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            if (saveFailed) {
                ((PlaylistView) getView()).showAlert(((PlaylistView) getView()).getActivity().getString(R.string.failed_create_playlist));
            } else {
            // For example, a storageDir of ".../Download" and the name "news.m3u" give
            // ".../Download/news.m3u"; downloadPlaylist then takes "news.m3u" from that path.
            downloadPlaylist(storageDir + "/" + name);
            }
            ((PlaylistView) getView()).hideProgress();
        }
    }

    private void writeFile(String content, String name) {
        // Up to Android 10 the file goes into an IPTVLite folder inside the public Downloads
        // directory; on later versions it goes into the app's own external files Downloads
        // directory.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/" + "IPTVLite" + "/");
        } else {
            storageDir = ((PlaylistView) getView()).getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }

        if (!storageDir.exists()) {
            // The result of mkdirs is ignored; if the directory is still missing, createNewFile
            // throws and the catch sets saveFailed.
            storageDir.mkdirs();
        }

        File file = new File(storageDir, name);

        try {
            // The name comes from the user, so a name such as "../x.m3u" resolves outside
            // storageDir and is refused with saveFailed set.
            if (!isInsideDir(storageDir, file)) {
                saveFailed = true;
                return;
            }

            // If the file already exists, createNewFile returns false, and the FileOutputStream
            // below truncates it, so a re-import overwrites the old content.
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream);

                writer.append(content);
                // Closing the writer flushes its buffered characters into the stream; the finally
                // block still closes the stream if append throws.
                writer.close();
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

            // Cleared on success so that one failed save does not mark every later save as failed.
            saveFailed = false;
        } catch(IOException e) {
            saveFailed = true;
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator is appended so a sibling such as ".../IPTVLite2/x" does not match
        // ".../IPTVLite", and an empty name, which resolves to the directory itself, returns
        // false.
        return path.startsWith(base + File.separator);
    }

    /**
     * These four methods pass straight through to the module and block, so callers run them inside
     * background tasks.
     */
    public void deleteAllPlaylists() {
        getModule().clearPlaylists();
    }

    public int removePlaylistById(int id) {
        return getModule().deletePlaylist(id);
    }

    public List getPlaylists() {
        return getModule().getPlaylists();
    }

    public void savePlaylist(PlaylistItem playlist) {
        getModule().insertPlaylist(playlist);
    }

    @Override
    public void addPlaylist(PlaylistActivity activity, String url, String name) {
        // Both values are trimmed; importFromUrl starts its task and returns at once.
        importFromUrl(url.trim(), name.trim());
        playlistUrl = url.trim();
    }

    @Override
    public void filterPlaylists(String search) {
        getModule().filterPlaylists(search);
    }

    @Override
    public void checkStoragePermission(PlaylistActivity playlistActivity) {
        // Clears the name and URL left by an earlier import before a new one begins.
        playlistName = "";
        playlistUrl = "";
        // The write-permission check applies only up to Android 10; later versions save into the
        // app's own directory and show the scoped-storage notice instead.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(playlistActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ((PlaylistView) getView()).showStorageReady();
            } else {
                ((PlaylistView) getView()).showStorageDenied();
            }
        } else {
            ((PlaylistView) getView()).showScopedStorageNotice();
        }

    }

    @Override
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI with this app's package name, so the settings screen opens on
        // this app's details page.
        Uri uri = Uri.fromParts("package", ((PlaylistView) getView()).getActivity().getPackageName(), null);
        intent.setData(uri);
        PlaylistPresenterImpl.startActivitySafely(((PlaylistView) getView()).getActivity(), intent);
    }

    @Override
    public void loadPlaylists() {
        // The module is read on a background thread, and the list is handed to the view on the
        // main thread.
        new AsyncTask<Void, Void, List>() {

            @Override
            protected List doInBackground(Void... voids) {
                return getPlaylists();
            }

            @Override
            protected void onPostExecute(List list) {
                super.onPostExecute(list);
                ((PlaylistView) getView()).showPlaylists(list);
            }
        }.execute();
    }

    @Override
    public void downloadPlaylist(final String url) {
        // The last path segment becomes the name; for example, ".../Download/news.m3u" gives
        // "news.m3u", and a string with no "/" is used whole because lastIndexOf returns -1.
        playlistName = url.substring(url.lastIndexOf("/") + 1);

        final PlaylistItem item = new PlaylistItem();

        item.setPath(url);
        item.setDate(StringUtil.currentDateTime());
        item.setName(playlistName);
        item.setUrl(playlistUrl);

        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... strings) {
                // A match by path only refreshes that record's date, so importing the same file
                // again adds no duplicate.
                if (findPlaylistByPath(url) != null && findPlaylistByPath(url).getPath().equalsIgnoreCase(url)) {
                    getModule().updatePlaylistDate(item.getDate(), item.getPath());
                    entryExists = true;
                } else {
                    savePlaylist(item);
                    entryExists = false;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                try {
                    // loadPlaylists starts its own task, so the alert below appears before the
                    // refreshed list arrives.
                    loadPlaylists();
                    if (entryExists) {
                        ((PlaylistView) getView()).showAlert(playlistName + " " + ((PlaylistView) getView()).getActivity().getString(R.string.updated));
                        entryExists = false;
                    } else {
                        ((PlaylistView) getView()).showAlert(playlistName + " " + ((PlaylistView) getView()).getActivity().getString(R.string.added));
                        entryExists = true;
                    }
                } catch(Exception e) {
                    ((PlaylistView) getView()).showAlert(((PlaylistView) getView()).getActivity().getString(R.string.something_wrong));
                }
            }
        }.execute();
    }

    @Override
    public void clearPlaylists(AlertDialog dialog) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                deleteAllPlaylists();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                loadPlaylists();
                // The dialog is dismissed only after the deletion has finished in the background.
                dialog.dismiss();
                ((PlaylistView) getView()).showAlert(((PlaylistView) getView()).getActivity().getString(R.string.playlist_clear));
            }
        }.execute();
    }

    @Override
    public int visibilityFor(int size) {
        // Used for the empty-state view: a size of 0 or less gives VISIBLE, and a size of 3 gives
        // GONE.
        return size > 0 ? View.GONE : View.VISIBLE;
    }

    @Override
    public void requestStoragePermission(PlaylistActivity playlistActivity) {
        // Runtime permissions exist only from Android 6, so nothing happens on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionHelper.isPermissionDenied(playlistActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The request code 200 is what the activity's permission-result callback receives
                // for this request.
                ActivityCompat.requestPermissions(playlistActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            } else {
                ((PlaylistView) getView()).proceedWithDownload();
            }
        }
    }

    @Override
    public void deletePlaylist(final int playlistId) {
        new AsyncTask<Integer, Void, Void>() {

            @Override
            protected Void doInBackground(Integer... integers) {
                removePlaylistById(playlistId);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                loadPlaylists();
                ((PlaylistView) getView()).showAlert(((PlaylistView) getView()).getActivity().getString(R.string.remove_playlist));
            }
        }.execute(playlistId);
    }

    /**
     * Called by addPlaylist with trimmed values; name may be empty, in which case the file name is
     * taken from the URL.
     */
    public void importFromUrl(final String url, final String name) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                // A URL that new URL(...) rejects leaves it null, which ends in invalid_url.
                AppState.currentUrl = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Sets a read timeout of 10 * 1000 = 10000 ms on the response.
                    conn.setReadTimeout(10 * 1000);
                    conn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                    conn.addRequestProperty("User-Agent", "Mozilla");
                    conn.addRequestProperty("Referer", "google.com");

                    System.out.println("Request URL ... " + url);
                    // Set after openConnection succeeds, so if getResponseCode then throws, the
                    // original URL is still returned.
                    AppState.currentUrl = url;

                    int status = conn.getResponseCode();

                    boolean redirect = false;
                    // normally, 3xx is redirect
                    if (status != HttpURLConnection.HTTP_OK) {
                        // Only 302, 301 and 303 count as redirects; any other status, such as 307
                        // or 404, keeps the original URL.
                        if (status == HttpURLConnection.HTTP_MOVED_TEMP
                                || status == HttpURLConnection.HTTP_MOVED_PERM
                                || status == HttpURLConnection.HTTP_SEE_OTHER)
                            redirect = true;
                    }

                    System.out.println("Response Code ... " + status);

                    if (redirect) {
                        // get redirect url from "location" header field
                        String newUrl = conn.getHeaderField("Location");
                        // get the cookie, if any
                        String cookies = conn.getHeaderField("Set-Cookie");

                        // open the new connnection again
                        HttpURLConnection newConn = (HttpURLConnection) new URL(newUrl).openConnection();
                        // The Set-Cookie value from the first response is copied; it is null when
                        // the header is absent.
                        newConn.setRequestProperty("Cookie", cookies);
                        newConn.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                        newConn.addRequestProperty("User-Agent", "Mozilla");
                        newConn.addRequestProperty("Referer", "google.com");
                        System.out.println("Redirect to URL : " + newUrl);
                        // Only one hop is followed. If the Location header is missing, new
                        // URL(null) throws before this line, and the original URL is kept.
                        AppState.currentUrl = newUrl;

                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The result is read back from the shared static AppState.currentUrl rather than
                // from a local variable.
                return AppState.currentUrl;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ((PlaylistView) getView()).showAlert(((PlaylistView) getView()).getActivity().getString(R.string.downloading));
                ((PlaylistView) getView()).showProgress();
            }

            @Override
            protected void onPostExecute(String url) {
                super.onPostExecute(url);
                // Null or empty means the URL could not be parsed or opened.
                if(TextUtils.isEmpty(url)) {
                    ((PlaylistView) getView()).showAlert(((PlaylistView) getView()).getActivity().getString(R.string.invalid_url));
                    ((PlaylistView) getView()).hideProgress();
                } else {
                    // Nothing further runs unless NetworkUtils.checkNetworkWithToast returns true.
                    if (NetworkUtils.checkNetworkWithToast(((PlaylistView) getView()).getActivity())) {
                        String playlistPath = url.substring(url.lastIndexOf("/") + 1);

                        if(!playlistPath.contains("m3u")) {
                            playlistPath = playlistPath + ".m3u";
                        }

                        playlistName = playlistPath;
                        // A user-supplied name takes priority; for example, "Sports" becomes
                        // "Sports.m3u".
                        if (!TextUtils.isEmpty(name)) {
                            playlistName = name.contains("m3u") ? name : name + ".m3u";
                        }

                        // Downloads the resolved URL, which after a redirect is the Location value
                        // rather than the URL the user typed.
                        downloadFile(url).execute();
                    }

                }
            }
        }.execute();
    }

    /**
     * A null intent returns after the log call without starting anything; otherwise the intent is
     * handed to the activity's startActivity.
     */
    public static void startActivitySafely(Activity activity, Intent extendedIntent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if(extendedIntent == null) {
            return;
        }
        activity.startActivity(extendedIntent);
    }
}
