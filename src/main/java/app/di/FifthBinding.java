/*
 * Resolves the playlist presenter by passing the implementation to
 * ActivityModule.bindFifthProvider and then through Checks.checkNotNull. The class is abstract and
 * declares only the static resolve.
 */
package app.di;

import checks.Checks;
import inject.ComponentFactory;
import playlist.PlaylistPresenter;
import playlist.PlaylistPresenterImpl;

public abstract class FifthBinding implements ComponentFactory<PlaylistPresenter>
{
  public static PlaylistPresenter resolve(ActivityModule module, PlaylistPresenterImpl dependency) {
    return (PlaylistPresenter)Checks.checkNotNull(module.bindFifthProvider(dependency));
  }
}
