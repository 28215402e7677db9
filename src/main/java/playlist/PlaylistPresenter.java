/*
 * Contract for the playlist screen's presenter, implemented by PlaylistPresenterImpl. It covers
 * loading a playlist from a typed URL or the clipboard, grouping parsed channels, storing
 * favorites, recents and selection state, and handling storage permission and activity results.
 * The activity arguments tie some calls to the screen that is showing.
 */
package playlist;

import android.app.Activity;
import android.widget.EditText;

import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import model.Channel;
import model.FavoriteItem;

import app.base.Presenter2;

public interface PlaylistPresenter extends Presenter2 {
    int getPlaylistCount();

    String getPlaylistUrl();

    int getSelectedIndex();

    /**
     * Adds its results to the passed list and map instead of returning them.
     */
    void groupPlaylists(String path, ArrayList groups, HashMap categories);

    void onActivityResult(MainActivity mainActivity, int requestCode, int resultCode);

    void onStart(MainActivity mainActivity);

    void onYesPermissionDialog(Activity activity);

    void pasteFromClipboard(Activity activity, EditText editText);

    void readFromUrl(Activity activity, EditText editText);

    void removePlaylist(String path);

    void saveRecent(String url, Channel channel);

    void startDownload(String fileName);

    void addFavorite(String url, FavoriteItem favoriteItem);

    void loadDefaultPlaylist(MainActivity mainActivity);

    void requestStoragePermission();

    void selectPlaylist(String path);

    void setPlaylistName(String name);

    void setSelectedIndex(int index);

    void setViewMode(int mode);
}
