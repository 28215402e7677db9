package injection;

import app.base.BaseActivity;

import com.torlavan.iptv.player.livetv.ui.mobile.about.AboutActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.favourite.FavouriteActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer.MediaPlayerActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.more.MoreActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.playlist.PlaylistActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.recent.RecentActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.splash.SplashActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.welcome.WelcomeActivity;
import com.torlavan.iptv.player.livetv.ui.television.tv.tv_main.TVMainActivity;

/**
 * One entry point per screen. Each fills the presenter fields of the activity passed in.
 */
public interface ActivityInjector {
    void injectPlaylistActivity(PlaylistActivity playlistActivity);

    void injectAboutActivity(AboutActivity aboutActivity);

    void injectSplashActivity(SplashActivity splashActivity);

    /**
     * Used for activities with no screen-specific presenter. It sets only the base presenter.
     */
    void injectBase(BaseActivity baseActivity);

    void injectMainActivity(MainActivity mainActivity);

    void injectMoreActivity(MoreActivity moreActivity);

    void injectWelcomeActivity(WelcomeActivity welcomeActivity);

    void injectRecentActivity(RecentActivity recentActivity);

    void injectTVMainActivity(TVMainActivity tvMainActivity);

    void injectFavouriteActivity(FavouriteActivity favouriteActivity);

    void injectMediaPlayerActivity(MediaPlayerActivity mediaPlayerActivity);
}
