package player;

import com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer.MediaPlayerActivity;

public abstract class PlayerBinder {
    /**
     * Sets the activity's presenter field; must run before the activity uses presenter.
     */
    public static void bindPresenter(MediaPlayerActivity frag, PlayerPresenter presenter) {
        frag.presenter = presenter;
    }
}
