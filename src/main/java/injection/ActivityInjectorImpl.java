/*
 * Builds a presenter for each screen from two inputs: the activity module and the app-wide
 * component. For every screen, a helper is made from the component's PresenterHost. A per-screen
 * binding class then combines that helper with the module into the presenter type the screen
 * expects, and a binder stores it on the screen. The public inject methods only forward to the
 * private member-injecting ones, and nothing is cached, so each call builds a new helper and
 * presenter. The builder must receive both inputs before build.
 */
package injection;

import about.AboutHelper;
import about.AboutHelperFactory;
import about.AboutPresenter;
import app.base.BaseActivity;
import app.base.PresenterImpl;
import app.base.Presenter2;
import app.host.PresenterHost;
import di.AboutPresenterBinding;
import app.di.ActivityModule;
import app.di.BasePresenterBinding;
import app.di.FavouritePresenterBinding;
import app.di.MainPresenterBinding;
import app.di.MediaPlayerPresenterBinding;
import app.di.MorePresenterBinding;
import app.di.PlaylistPresenterBinding;
import app.di.RecentPresenterBinding;
import app.di.SplashPresenterBinding;
import app.di.TVMainPresenterBinding;
import app.di.WelcomePresenterBinding;
import app.favourite.FavouriteActivityBinder;
import app.favourite.FavouritePresenterContract;
import app.favourite.FavouritePresenterFactory;
import app.favourite.FavouritePresenter;
import playlist.PresenterBinder;
import playlist.PlaylistPresenterImpl;
import playlist.PlaylistPresenterFactory;
import app.favorite.MorePresenterBinder;
import app.favorite.MorePresenterImpl;
import app.favorite.MorePresenterFactory;
import app.favorite.MorePresenter;
import player.PlayerBinder;
import player.PlayerPresenterImpl;
import player.PlayerPresenterFactory;
import player.PlayerPresenter;
import app.playlist.PlaylistPresenterBinder;
import playlist.PlaylistPresenter;
import app.recent.RecentBinder;
import app.recent.RecentPresenterImpl;
import app.recent.RecentPresenterFactory;
import app.recent.RecentPresenter;
import splash.SplashHelper;
import splash.SplashHelperFactory;
import splashscreen.SplashPresenter;
import checks.Checks;
import actions.PlaylistActionsPresenter;
import app.playlist2.PlaylistActions;
import welcome.WelcomePresenterImpl;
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
import com.torlavan.iptv.player.livetv.ui.mobile.splash.SplashPresenterBinder;
import com.torlavan.iptv.player.livetv.ui.mobile.welcome.WelcomeActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.welcome.WelcomeInjector;
import com.torlavan.iptv.player.livetv.ui.television.tv.tv_main.TVMainActivity;

public final class ActivityInjectorImpl implements ActivityInjector {
    /**
     * Passed to every presenter binding; it is fixed at build time and never replaced.
     */
    private final ActivityModule module;
    /**
     * Source of the PresenterHost; getServices is called again for every helper, so each helper
     * gets whatever the component returns at that moment.
     */
    private final AppComponent component;
    private final ActivityInjectorImpl self = this;

    /**
     * Both setters pass their argument through checkNotNull, and build checks both fields with
     * checkBuilderRequirement before the constructor is reached.
     */
    public static final class ActivityInjectorBuilder {
        private ActivityModule module;
        private AppComponent component;

        public ActivityInjectorBuilder setModule(ActivityModule module) {
            this.module = Checks.checkNotNull(module);
            return this;
        }

        public ActivityInjectorBuilder setAppComponent(AppComponent appComponent) {
            this.component = Checks.checkNotNull(appComponent);
            return this;
        }

        /**
         * Calling a setter twice keeps only the last value, and each build returns a new injector
         * holding the same module and component.
         */
        public ActivityInjector build() {
            Checks.checkBuilderRequirement(this.module, ActivityModule.class);
            Checks.checkBuilderRequirement(this.component, AppComponent.class);
            return new ActivityInjectorImpl(this.module, this.component);
        }

        /**
         * Private, so a builder is only obtained through create().
         */
        private ActivityInjectorBuilder() {
        }
    }

    private ActivityInjectorImpl(ActivityModule activityModuleParam, AppComponent appComponentParam) {
        module = activityModuleParam;
        component = appComponentParam;
    }

    /**
     * Use as create().setModule(m).setAppComponent(c).build(); build checks that both were set.
     */
    public static ActivityInjectorBuilder create() {
        return new ActivityInjectorBuilder();
    }

    /**
     * Passes the module and a new PresenterImpl helper to BasePresenterBinding.resolve, whose
     * result becomes the base Presenter2.
     */
    private Presenter2 provideBasePresenter() {
        return BasePresenterBinding.resolve(module, provideBaseHelper());
    }

    /**
     * Built with new rather than a factory; checkNotNullFromComponent guards the getServices
     * result before it reaches the constructor.
     */
    private PresenterImpl provideBaseHelper() {
        return new PresenterImpl(Checks.checkNotNullFromComponent(component.getServices()));
    }

    /**
     * The main screen's helper is built by the playlist package's PlaylistPresenterFactory from
     * the services.
     */
    private PlaylistPresenterImpl provideMainHelper() {
        return PlaylistPresenterFactory.create(Checks.checkNotNullFromComponent(component.getServices()));
    }

    /**
     * resolve receives both the module and the newly made helper; its result is what MainActivity
     * receives.
     */
    private PlaylistPresenter provideMainPresenter() {
        return MainPresenterBinding.resolve(module, provideMainHelper());
    }

    private PlayerPresenterImpl provideMediaPlayerHelper() {
        return PlayerPresenterFactory.create(Checks.checkNotNullFromComponent(component.getServices()));
    }

    private PlayerPresenter provideMediaPlayerPresenter() {
        return MediaPlayerPresenterBinding.resolve(module, provideMediaPlayerHelper());
    }

    private MorePresenterImpl provideMoreHelper() {
        return MorePresenterFactory.createPresenter(Checks.checkNotNullFromComponent(component.getServices()));
    }

    private MorePresenter provideMorePresenter() {
        return MorePresenterBinding.resolve(module, provideMoreHelper());
    }

    /**
     * Fully qualified because the imports already bind PlaylistPresenterImpl and
     * PlaylistPresenterFactory to the playlist package used for the main screen.
     */
    private app.playlist.PlaylistPresenterImpl providePlaylistHelper() {
        return app.playlist.PlaylistPresenterFactory.create(Checks.checkNotNullFromComponent(component.getServices()));
    }

    private app.playlist.PlaylistPresenter providePlaylistPresenter() {
        return PlaylistPresenterBinding.resolve(module, providePlaylistHelper());
    }

    private RecentPresenterImpl provideRecentHelper() {
        return RecentPresenterFactory.create(Checks.checkNotNullFromComponent(component.getServices()));
    }

    private RecentPresenter provideRecentPresenter() {
        return RecentPresenterBinding.resolve(module, provideRecentHelper());
    }

    private SplashHelper provideSplashHelper() {
        return SplashHelperFactory.create(Checks.checkNotNullFromComponent(component.getServices()));
    }

    private SplashPresenter provideSplashPresenter() {
        return SplashPresenterBinding.resolve(module, provideSplashHelper());
    }

    /**
     * Like the base helper, the TV helper is constructed with new instead of through a factory.
     */
    private PlaylistActionsPresenter provideTvHelper() {
        return new PlaylistActionsPresenter(Checks.checkNotNullFromComponent(component.getServices()));
    }

    /**
     * The PlaylistActions result is assigned straight to the TV screen's presenter field.
     */
    private PlaylistActions provideTvPresenter() {
        return TVMainPresenterBinding.resolve(module, provideTvHelper());
    }

    private WelcomePresenterImpl provideWelcomeHelper() {
        return WelcomeHelperFactory.create(Checks.checkNotNullFromComponent(component.getServices()));
    }

    private WelcomePresenter provideWelcomePresenter() {
        return WelcomePresenterBinding.resolve(module, provideWelcomeHelper());
    }

    private AboutHelper provideAboutHelper() {
        return AboutHelperFactory.create(Checks.checkNotNullFromComponent(component.getServices()));
    }

    private AboutPresenter provideAboutPresenter() {
        return AboutPresenterBinding.resolve(module, provideAboutHelper());
    }

    private FavouritePresenter provideFavouriteHelper() {
        return FavouritePresenterFactory.create(Checks.checkNotNullFromComponent(component.getServices()));
    }

    /**
     * FavouritePresenter is the helper here and FavouritePresenterContract the presenter bound to
     * the screen; in this class the Presenter-named type is not always the final one.
     */
    private FavouritePresenterContract provideFavouritePresenter() {
        return FavouritePresenterBinding.resolve(module, provideFavouriteHelper());
    }

    /**
     * Each screen gets its own presenter here; the base presenter stays the one BaseActivity set
     * through injectBase and attached.
     */
    private AboutActivity injectAboutActivityMembers(AboutActivity aboutActivity) {
        // Returns the same screen it received; the public inject methods discard that return
        // value.
        AboutActivityInjector.setPresenter(aboutActivity, provideAboutPresenter());
        return aboutActivity;
    }

    /**
     * Binds a newly built Presenter2 on every call; no earlier base presenter is reused.
     */
    private BaseActivity injectBaseMembers(BaseActivity baseActivity) {
        app.base.PresenterBinder.bindPresenter(baseActivity, provideBasePresenter());
        return baseActivity;
    }

    private FavouriteActivity injectFavouriteActivityMembers(FavouriteActivity favouriteActivity) {
        FavouriteActivityBinder.bindPresenter(favouriteActivity, provideFavouritePresenter());
        return favouriteActivity;
    }

    private MainActivity injectMainActivityMembers(MainActivity mainActivity) {
        PresenterBinder.bindPresenter(mainActivity, provideMainPresenter());
        return mainActivity;
    }

    private MediaPlayerActivity injectMediaPlayerActivityMembers(MediaPlayerActivity mediaPlayerActivity) {
        PlayerBinder.bindPresenter(mediaPlayerActivity, provideMediaPlayerPresenter());
        return mediaPlayerActivity;
    }

    private MoreActivity injectMoreActivityMembers(MoreActivity moreActivity) {
        MorePresenterBinder.bindPresenter(moreActivity, provideMorePresenter());
        return moreActivity;
    }

    private PlaylistActivity injectPlaylistActivityMembers(PlaylistActivity playlistActivity) {
        PlaylistPresenterBinder.bind(playlistActivity, providePlaylistPresenter());
        return playlistActivity;
    }

    private RecentActivity injectRecentActivityMembers(RecentActivity recentActivity) {
        RecentBinder.setPresenter(recentActivity, provideRecentPresenter());
        return recentActivity;
    }

    private SplashActivity injectSplashActivityMembers(SplashActivity splashActivity) {
        SplashPresenterBinder.setPresenter(splashActivity, provideSplashPresenter());
        return splashActivity;
    }

    private TVMainActivity injectTVMainActivityMembers(TVMainActivity tvMainActivity) {
        // Only this screen is filled by direct field assignment, so TVMainActivity's presenter
        // field must stay public, since it lives in another package.
        tvMainActivity.presenter = provideTvPresenter();
        return tvMainActivity;
    }

    private WelcomeActivity injectWelcomeActivityMembers(WelcomeActivity welcomeActivity) {
        WelcomeInjector.setPresenter(welcomeActivity, provideWelcomePresenter());
        return welcomeActivity;
    }

    /**
     * Each override forwards to its private counterpart and drops the return value; none checks
     * the screen for null, so a null screen reaches the binder as is.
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

    /**
     * Separate from the per-screen methods: a screen that needs both its own presenter and the
     * base one must have both methods called.
     */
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
