package app.di;

import checks.Checks;
import inject.ComponentFactory;
import playlists.PlaylistsPresenter;
import playlists.PlaylistsPresenterImpl;

public abstract class EighthBinding implements ComponentFactory<PlaylistsPresenter>
{
  /**
   * Passes the playlists implementation through bindEighthProvider, then through
   * Checks.checkNotNull.
   */
  public static PlaylistsPresenter resolve(ActivityModule module, PlaylistsPresenterImpl dependency) {
    return (PlaylistsPresenter)Checks.checkNotNull(module.bindEighthProvider(dependency));
  }
}
