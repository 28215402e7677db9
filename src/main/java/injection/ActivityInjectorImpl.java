package injection;

import about.AboutHelper;
import about.AboutHelperFactory;
import about.AboutPresenter;
import app.base.BaseActivity;
import base.BaseActivityInjector;
import base.BaseHelper;
import base.BasePresenter;
import data.PresenterHost;
import di.AboutPresenterBinding;
import app.di.ActivityModule;
import di.BasePresenterBinding;
import di.FavouritePresenterBinding;
import di.MainPresenterBinding;
import di.MediaPlayerPresenterBinding;
import di.MorePresenterBinding;
import di.PlaylistPresenterBinding;
import di.RecentPresenterBinding;
import di.SplashPresenterBinding;
import di.TVMainPresenterBinding;
import di.WelcomePresenterBinding;
import favourite.FavouriteActivityInjector;
import favourite.FavouriteHelper;
import favourite.FavouriteHelperFactory;
import app.favourite.FavouritePresenter;
import main.MainActivityInjector;
import main.MainHelper;
import main.MainHelperFactory;
import main.MainPresenter;
import more.MoreActivityInjector;
import more.MoreHelper;
import more.MoreHelperFactory;
import more.MorePresenter;
import player.MediaPlayerActivityInjector;
import player.MediaPlayerHelper;
import player.MediaPlayerHelperFactory;
import player.MediaPlayerPresenter;
import playlist.PlaylistActivityInjector;
import playlist.PlaylistHelper;
import playlist.PlaylistHelperFactory;
import playlist.PlaylistPresenter;
import recent.RecentActivityInjector;
import recent.RecentHelper;
import recent.RecentHelperFactory;
import app.recent.RecentPresenter;
import splash.SplashHelper;
import splash.SplashHelperFactory;
import splash.SplashPresenter;
import support.Checks;
import tvmain.TVMainActivityInjector;
import tvmain.TVMainHelper;
import tvmain.TVMainPresenter;
import welcome.WelcomeHelper;
import welcome.WelcomeHelperFactory;
import welcome.WelcomePresenter;

import com.torlavan.iptv.player.livetv.ui.mobile.about.AboutActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.about.AboutActivityInjector;
import com.torlavan.iptv.player.livetv.ui.mobile.favourite.FavouriteActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer.MediaPlayerActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.more.MoreActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.playlist.PlaylistActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.recent.RecentActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.splash.SplashActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.splash.SplashActivityInjector;
import com.torlavan.iptv.player.livetv.ui.mobile.welcome.WelcomeActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.welcome.WelcomeActivityInjector;
import com.torlavan.iptv.player.livetv.ui.television.tv.tv_main.TVMainActivity;

/**
 * Nothing is cached here. Each inject call builds new helpers and presenters, so two activities
 * never receive the same presenter object from this class.
 */
public final class ActivityInjectorImpl implements ActivityInjector {
    private final ActivityModule module;
    private final AppComponent component;
    private final ActivityInjectorImpl self = this;

    public static final class ActivityInjectorBuilder {
        private ActivityModule module;
        private AppComponent component;

        public ActivityInjectorBuilder setModule(ActivityModule module) {
            // A null argument is rejected when set, so the failure points at the caller rather
            // than at build time.
            this.module = (ActivityModule) Checks.checkNotNull(module);
            return this;
        }

        public ActivityInjectorBuilder setAppComponent(AppComponent appComponent) {
            this.component = (AppComponent) Checks.checkNotNull(appComponent);
            return this;
        }

        public ActivityInjector build() {
            // build fails if either setter was never called.
            Checks.checkBuilderRequirement(this.module, ActivityModule.class);
            Checks.checkBuilderRequirement(this.component, AppComponent.class);
            return new ActivityInjectorImpl(this.module, this.component);
        }

        private ActivityInjectorBuilder() {
        }
    }

    private ActivityInjectorImpl(ActivityModule activityModuleParam, AppComponent appComponentParam) {
        module = activityModuleParam;
        component = appComponentParam;
    }

    public static ActivityInjectorBuilder create() {
        return new ActivityInjectorBuilder();
    }

    /**
     * Each call makes a fresh BaseHelper and passes it with the module to the binding.
     */
    private BasePresenter provideBasePresenter() {
        return BasePresenterBinding.resolve(module, provideBaseHelper());
    }

    private BaseHelper provideBaseHelper() {
        // A null PresenterHost from the component fails here, at injection time, before it can
        // reach any helper.
        return new BaseHelper((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private MainHelper provideMainHelper() {
        return MainHelperFactory.create((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private MainPresenter provideMainPresenter() {
        return MainPresenterBinding.resolve(module, provideMainHelper());
    }

    private MediaPlayerHelper provideMediaPlayerHelper() {
        return MediaPlayerHelperFactory.create((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private MediaPlayerPresenter provideMediaPlayerPresenter() {
        return MediaPlayerPresenterBinding.resolve(module, provideMediaPlayerHelper());
    }

    private MoreHelper provideMoreHelper() {
        return MoreHelperFactory.create((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private MorePresenter provideMorePresenter() {
        return MorePresenterBinding.resolve(module, provideMoreHelper());
    }

    private PlaylistHelper providePlaylistHelper() {
        return PlaylistHelperFactory.create((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private PlaylistPresenter providePlaylistPresenter() {
        return PlaylistPresenterBinding.resolve(module, providePlaylistHelper());
    }

    private RecentHelper provideRecentHelper() {
        return RecentHelperFactory.create((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private RecentPresenter provideRecentPresenter() {
        return RecentPresenterBinding.resolve(module, provideRecentHelper());
    }

    private SplashHelper provideSplashHelper() {
        return SplashHelperFactory.create((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private SplashPresenter provideSplashPresenter() {
        return SplashPresenterBinding.resolve(module, provideSplashHelper());
    }

    /**
     * Unlike the other screens, the TV helper is constructed directly instead of through a
     * factory.
     */
    private TVMainHelper provideTvHelper() {
        return new TVMainHelper((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private TVMainPresenter provideTvPresenter() {
        return TVMainPresenterBinding.resolve(module, provideTvHelper());
    }

    private WelcomeHelper provideWelcomeHelper() {
        return WelcomeHelperFactory.create((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private WelcomePresenter provideWelcomePresenter() {
        return WelcomePresenterBinding.resolve(module, provideWelcomeHelper());
    }

    private AboutHelper provideAboutHelper() {
        return AboutHelperFactory.create((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private AboutPresenter provideAboutPresenter() {
        return AboutPresenterBinding.resolve(module, provideAboutHelper());
    }

    private FavouriteHelper provideFavouriteHelper() {
        return FavouriteHelperFactory.create((PresenterHost) Checks.checkNotNullFromComponent(component.getServices()));
    }

    private FavouritePresenter provideFavouritePresenter() {
        return FavouritePresenterBinding.resolve(module, provideFavouriteHelper());
    }

    /**
     * Every activity gets two presenters, the base one first and then its screen presenter, each
     * built separately.
     */
    private AboutActivity injectAboutActivityMembers(AboutActivity aboutActivity) {
        BaseActivityInjector.injectPresenter(aboutActivity, provideBasePresenter());
        AboutActivityInjector.injectPresenter(aboutActivity, provideAboutPresenter());
        return aboutActivity;
    }

    private BaseActivity injectBaseMembers(BaseActivity baseActivity) {
        BaseActivityInjector.injectPresenter(baseActivity, provideBasePresenter());
        return baseActivity;
    }

    private FavouriteActivity injectFavouriteActivityMembers(FavouriteActivity favouriteActivity) {
        BaseActivityInjector.injectPresenter(favouriteActivity, provideBasePresenter());
        FavouriteActivityInjector.injectPresenter(favouriteActivity, provideFavouritePresenter());
        return favouriteActivity;
    }

    private MainActivity injectMainActivityMembers(MainActivity mainActivity) {
        BaseActivityInjector.injectPresenter(mainActivity, provideBasePresenter());
        MainActivityInjector.injectPresenter(mainActivity, provideMainPresenter());
        return mainActivity;
    }

    private MediaPlayerActivity injectMediaPlayerActivityMembers(MediaPlayerActivity mediaPlayerActivity) {
        BaseActivityInjector.injectPresenter(mediaPlayerActivity, provideBasePresenter());
        MediaPlayerActivityInjector.injectPresenter(mediaPlayerActivity, provideMediaPlayerPresenter());
        return mediaPlayerActivity;
    }

    private MoreActivity injectMoreActivityMembers(MoreActivity moreActivity) {
        BaseActivityInjector.injectPresenter(moreActivity, provideBasePresenter());
        MoreActivityInjector.injectPresenter(moreActivity, provideMorePresenter());
        return moreActivity;
    }

    private PlaylistActivity injectPlaylistActivityMembers(PlaylistActivity playlistActivity) {
        BaseActivityInjector.injectPresenter(playlistActivity, provideBasePresenter());
        PlaylistActivityInjector.injectPresenter(playlistActivity, providePlaylistPresenter());
        return playlistActivity;
    }

    private RecentActivity injectRecentActivityMembers(RecentActivity recentActivity) {
        BaseActivityInjector.injectPresenter(recentActivity, provideBasePresenter());
        RecentActivityInjector.injectPresenter(recentActivity, provideRecentPresenter());
        return recentActivity;
    }

    private SplashActivity injectSplashActivityMembers(SplashActivity splashActivity) {
        BaseActivityInjector.injectPresenter(splashActivity, provideBasePresenter());
        SplashActivityInjector.injectPresenter(splashActivity, provideSplashPresenter());
        return splashActivity;
    }

    private TVMainActivity injectTVMainActivityMembers(TVMainActivity tvMainActivity) {
        BaseActivityInjector.injectPresenter(tvMainActivity, provideBasePresenter());
        TVMainActivityInjector.injectPresenter(tvMainActivity, provideTvPresenter());
        return tvMainActivity;
    }

    private WelcomeActivity injectWelcomeActivityMembers(WelcomeActivity welcomeActivity) {
        BaseActivityInjector.injectPresenter(welcomeActivity, provideBasePresenter());
        WelcomeActivityInjector.injectPresenter(welcomeActivity, provideWelcomePresenter());
        return welcomeActivity;
    }

    /**
     * The public methods delegate to the members methods and discard the activity those methods
     * return.
     */
    @Override
    public void injectPlaylistActivity(PlaylistActivity activity) {
        injectPlaylistActivityMembers(activity);
    }

    @Override
    public void injectAboutActivity(AboutActivity activity) {
        injectAboutActivityMembers(activity);
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
        injectSplashActivityMembers(activity);
    }

    @Override
    public void injectBase(BaseActivity activity) {
        injectBaseMembers(activity);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        injectMainActivityMembers(activity);
    }

    @Override
    public void injectMoreActivity(MoreActivity activity) {
        injectMoreActivityMembers(activity);
    }

    @Override
    public void injectWelcomeActivity(WelcomeActivity activity) {
        injectWelcomeActivityMembers(activity);
    }

    @Override
    public void injectRecentActivity(RecentActivity activity) {
        injectRecentActivityMembers(activity);
    }

    @Override
    public void injectTVMainActivity(TVMainActivity activity) {
        injectTVMainActivityMembers(activity);
    }

    @Override
    public void injectFavouriteActivity(FavouriteActivity activity) {
        injectFavouriteActivityMembers(activity);
    }

    @Override
    public void injectMediaPlayerActivity(MediaPlayerActivity activity) {
        injectMediaPlayerActivityMembers(activity);
    }
}
