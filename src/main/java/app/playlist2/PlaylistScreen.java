/*
 * Declares what the presenter can make the TV main screen do; PlaylistFragment also calls
 * openPlaylist through it.
 */
package app.playlist2;

import app.base.ActivityView;

/**
 * The TV main screen as its presenter drives it.
 */
public interface PlaylistScreen extends ActivityView {
    void setLoadingVisibility(int visibility);

    void openPlaylist(String playlistFilePath);

    void showPlaylistFragment();
}
