/*
 * Exposes ActivityModule.bindMediaPlayerPresenter statically, mapping PlayerPresenterImpl to
 * PlayerPresenter. The class is abstract without a get, so it is used only through resolve.
 */
package app.di;

import checks.Checks;
import inject.ComponentFactory;
import player.PlayerPresenter;
import player.PlayerPresenterImpl;

public abstract class MediaPlayerPresenterBinding implements ComponentFactory<PlayerPresenter>
{
  /**
   * Passes the given implementation through bindMediaPlayerPresenter, then through Checks.checkNotNull.
   */
  public static PlayerPresenter resolve(ActivityModule module, PlayerPresenterImpl dependency) {
    return Checks.checkNotNull(module.bindMediaPlayerPresenter(dependency));
  }
}
