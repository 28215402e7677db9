/*
 * Exposes ActivityModule.bindMainPresenter statically, mapping playlist.PlaylistPresenterImpl to
 * playlist.PlaylistPresenter. The class is abstract without a get, so resolve is its only use.
 */
package app.di;

import checks.Checks;
import inject.ComponentFactory;
import playlist.PlaylistPresenter;
import playlist.PlaylistPresenterImpl;

public abstract class MainPresenterBinding implements ComponentFactory<PlaylistPresenter> {
  /**
   * Passes the given implementation through bindMainPresenter, then through Checks.checkNotNull.
   */
  public static PlaylistPresenter resolve(ActivityModule module, PlaylistPresenterImpl dependency) {
    return Checks.checkNotNull(module.bindMainPresenter(dependency));
  }
}
