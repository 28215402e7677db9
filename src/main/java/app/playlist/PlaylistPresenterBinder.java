package app.playlist;

import com.torlavan.iptv.player.livetv.ui.mobile.playlist.PlaylistActivity;

public abstract class PlaylistPresenterBinder {
    /**
     * Puts the presenter into the activity's presenter field; do this before the activity calls
     * it.
     */
    public static void bind(PlaylistActivity playlistActivity, PlaylistPresenter playlistPresenter) {
        playlistActivity.presenter = playlistPresenter;
    }
}
