/*
 * Declares one injection method per screen, plus injectBase for the shared base screen, and each
 * method fills the given screen's presenter. The default inject overloads let a screen pass
 * itself, and Java picks the matching named method from the argument's compile-time type.
 */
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

public interface ActivityInjector {
    /**
     * Each abstract method takes a concrete screen and sets that screen's presenter; the matching
     * inject overload below forwards here unchanged.
     */
    void injectPlaylistActivity(PlaylistActivity playlistActivity);

    void injectAboutActivity(AboutActivity aboutActivity);

    void injectSplashActivity(SplashActivity splashActivity);

    /**
     * No inject overload exists for BaseActivity, so callers must name injectBase directly; it
     * accepts any screen typed as the base class.
     */
    void injectBase(BaseActivity baseActivity);

    void injectMainActivity(MainActivity mainActivity);

    void injectMoreActivity(MoreActivity moreActivity);

    void injectWelcomeActivity(WelcomeActivity welcomeActivity);

    void injectRecentActivity(RecentActivity recentActivity);

    void injectTVMainActivity(TVMainActivity tvMainActivity);

    void injectFavouriteActivity(FavouriteActivity favouriteActivity);

    void injectMediaPlayerActivity(MediaPlayerActivity mediaPlayerActivity);

    // The screens call inject(this): each form hands on to the screen's own entry point.
    default void inject(PlaylistActivity activity) { injectPlaylistActivity(activity); }

    default void inject(AboutActivity activity) { injectAboutActivity(activity); }

    default void inject(SplashActivity activity) { injectSplashActivity(activity); }

    default void inject(MainActivity activity) { injectMainActivity(activity); }

    default void inject(MoreActivity activity) { injectMoreActivity(activity); }

    default void inject(WelcomeActivity activity) { injectWelcomeActivity(activity); }

    default void inject(RecentActivity activity) { injectRecentActivity(activity); }

    default void inject(TVMainActivity activity) { injectTVMainActivity(activity); }

    default void inject(FavouriteActivity activity) { injectFavouriteActivity(activity); }

    /**
     * Overloads resolve at compile time, so calling inject with a variable typed as BaseActivity
     * does not compile; such callers use injectBase instead.
     */
    default void inject(MediaPlayerActivity activity) { injectMediaPlayerActivity(activity); }
}
