/*
 * Callbacks the presenter makes on the playlist screen: storage-permission outcomes, list display
 * and continuing the download.
 */
package app.playlist;

import java.util.List;

import app.base.ActivityView;

public interface PlaylistView extends ActivityView {
    void showScopedStorageNotice();

    void showStorageReady();

    void showStorageDenied();

    void showPlaylists(List list);

    void proceedWithDownload();
}
