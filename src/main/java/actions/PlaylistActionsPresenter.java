/*
 * Chooses how a playlist reaches PlaylistScreen, and every path ends in openPlaylist or
 * showPlaylistFragment. The download path runs on an AsyncTask and touches only files and the
 * module until onPostExecute hands the result to the screen on the main thread. The picker path
 * may first go through a permission request, whose answer returns through
 * onRequestPermissionsResult and is matched by STORAGE_REQUEST.
 */
package actions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import app.base.PresenterImpl;
import app.host.PresenterHost;
import app.playlist2.PlaylistActions;
import app.playlist2.PlaylistScreen;
import app.util.PlaylistDownloader;
import app.util.StringUtil;
import model.PlaylistItem;

import com.torlavan.iptv.player.livetv.R;

/**
 * Presenter of the TV main screen. The stored playlist opens at once; a URL is downloaded into
 * the app's files, recorded and stored as the playlist to open; otherwise the picker of playlist
 * files shows, after the storage permission on Android 10 and older.
 */
public class PlaylistActionsPresenter extends PresenterImpl implements PlaylistActions {
    /**
     * Ties the permission request in loadFilePlaylist to the check in onRequestPermissionsResult,
     * so both places must use this same value.
     */
    static final int STORAGE_REQUEST = 200;

    public PlaylistActionsPresenter(PresenterHost host) {
        super(host);
    }

    /**
     * Casts the generic view on every call, so the host's view must implement PlaylistScreen.
     */
    private PlaylistScreen screen() {
        return (PlaylistScreen) getView();
    }

    @Override
    public void loadPreviousPlaylist(Activity activity) {
        // Hands the screen whatever the module returns for a null argument, without checking it
        // first.
        screen().openPlaylist(getModule().getPreferenceString(null));
    }

    @Override
    public void readFromUrl(Activity activity, String url) {
        // The spinner shown here is hidden in onPostExecute on both success and failure.
        screen().setLoadingVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    String content = PlaylistDownloader.downloadPlaylist(url);
                    File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    // The file name is the text after the last slash: a URL ending in /tv.m3u
                    // keeps tv.m3u, one ending in /tv becomes tv.m3u, and one ending in a slash
                    // gives just .m3u.
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    File file = new File(dir, name.contains("m3u") ? name : name + ".m3u");
                    // Writing always replaces the file, so downloading the same URL again
                    // refreshes its content in place.
                    try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                        out.write(content);
                    }
                    // The file path is the lookup key, so a repeat download adds no second record
                    // and keeps the first record's name, URL and date.
                    if (getModule().findPlaylist(file.getPath()) == null) {
                        PlaylistItem item = new PlaylistItem();
                        item.setPath(file.getPath());
                        item.setName(file.getName());
                        item.setUrl(url);
                        item.setDate(StringUtil.currentDateTime());
                        getModule().insertPlaylist(item);
                    }
                    // The playlist is selected whether its record was just created or already
                    // existed.
                    getModule().selectPlaylist(file.getPath());
                    return file.getPath();
                } catch (IOException | RuntimeException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String path) {
                screen().setLoadingVisibility(View.GONE);
                if (path == null) {
                    screen().showAlert(activity.getString(R.string.failed_try_another));
                    screen().showPlaylistFragment();
                } else {
                    screen().openPlaylist(path);
                }
            }
        }.execute();
    }

    @Override
    public void loadFilePlaylist(Activity activity) {
        screen().setLoadingVisibility(View.GONE);
        // API level 29 is Android 10; newer versions skip the check and go straight to the picker,
        // while a new request leaves the picker waiting for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT <= 29 && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
            return;
        }
        screen().showPlaylistFragment();
    }

    @Override
    public void onViewClicked(Activity activity, int viewId) {
        // The view id is ignored, so every click goes to the file picker.
        loadFilePlaylist(activity);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // A denied or cancelled request, which gives an empty grantResults, leaves the screen
        // unchanged.
        if (requestCode == STORAGE_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            screen().showPlaylistFragment();
        }
    }
}
