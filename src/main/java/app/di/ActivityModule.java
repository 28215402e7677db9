/*
 * Maps each concrete presenter class to the interface that callers ask for. Every bind method
 * takes an implementation and returns that same object typed as its interface, with no
 * construction or wrapping. Factories such as FifthBinding call these methods to resolve a
 * presenter, so the module only chooses which type fills which contract.
 */
package app.di;

import androidx.appcompat.app.AppCompatActivity;

import app.playlist2.PlaylistActions;
import actions.PlaylistActionsPresenter;
import app.base.Presenter2;
import app.base.PresenterImpl;
import splashscreen.SplashPresenter;
import splash.SplashHelper;
import app.favorite.MorePresenter;
import app.favorite.MorePresenterImpl;
import app.favourite.FavouritePresenter;
import app.favourite.FavouritePresenterContract;
import player.PlayerPresenter;
import player.PlayerPresenterImpl;
import playlist.PlaylistPresenter;
import playlist.PlaylistPresenterImpl;
import app.recent.RecentPresenter;
import app.recent.RecentPresenterImpl;
import welcome.WelcomePresenter;
import welcome.WelcomePresenterImpl;

public class ActivityModule {
  private AppCompatActivity activity;

  public ActivityModule(AppCompatActivity activity) {
    this.activity = activity;
  }

  /**
   * Binds the playlist.PlaylistPresenter contract to PlaylistPresenterImpl; bindFifthProvider
   * below maps the same pair of types.
   */
  PlaylistPresenter bindMainPresenter(PlaylistPresenterImpl dependency) {
    return dependency;
  }

  Presenter2 bindBasePresenter(PresenterImpl presenter) {
    return presenter;
  }

  // Favorite Presenter
  FavouritePresenterContract bindFavouritePresenter(FavouritePresenter presenter) {
    return presenter;
  }

  // Recent Presenter
  RecentPresenter bindRecentPresenter(RecentPresenterImpl presenter) {
    return presenter;
  }

  /**
   * Called by FifthBinding.resolve, which passes the result through Checks.checkNotNull.
   */
  PlaylistPresenter bindFifthProvider(PlaylistPresenterImpl presenter) {
    return presenter;
  }

  // Player Presenter
  PlayerPresenter bindMediaPlayerPresenter(PlayerPresenterImpl presenter) {
    return presenter;
  }

  /**
   * This binds the app.favorite MorePresenter. The app.favourite contract above is a separate
   * type, so the two cannot be swapped for each other.
   */
  MorePresenter bindMorePresenter(MorePresenterImpl presenter) {
    return presenter;
  }

  /**
   * Uses the app.playlist types written out in full, because the imported
   * playlist.PlaylistPresenter shares the simple name.
   */
  app.playlist.PlaylistPresenter bindPlaylistPresenter(app.playlist.PlaylistPresenterImpl presenter) {
    return presenter;
  }

  /**
   * SplashHelper is the type supplied for the SplashPresenter contract.
   */
  SplashPresenter bindSplashPresenter(SplashHelper presenter) {
    return presenter;
  }

  PlaylistActions bindTVMainPresenter(PlaylistActionsPresenter presenter) {
    return presenter;
  }

  WelcomePresenter bindWelcomePresenter(WelcomePresenterImpl presenter) {
    return presenter;
  }

}
