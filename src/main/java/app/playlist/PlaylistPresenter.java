/*
 * Declares the playlist screen's presenter operations: adding a playlist from a URL and name,
 * filtering, loading, recording a downloaded file path, clearing and deleting entries,
 * storage-permission checks and requests, and empty-state visibility.
 */
package app.playlist;

import androidx.appcompat.app.AlertDialog;

import app.base.Presenter2;

import com.torlavan.iptv.player.livetv.ui.mobile.playlist.PlaylistActivity;

public interface PlaylistPresenter extends Presenter2 {
    void addPlaylist(PlaylistActivity playlistActivity, String url, String name);

    void filterPlaylists(String search);

    void checkStoragePermission(PlaylistActivity playlistActivity);

    void openAppSettings();

    void loadPlaylists();

    void downloadPlaylist(String path);

    void clearPlaylists(AlertDialog alertDialog);

    int visibilityFor(int size);

    void requestStoragePermission(PlaylistActivity playlistActivity);

    void deletePlaylist(int playlistId);
}
