/*
 * Exposes ActivityModule.bindPlaylistPresenter statically for the app.playlist types, which are
 * distinct from the playlist package types that MainPresenterBinding maps. Only resolve is usable.
 */
package app.di;

import checks.Checks;
import inject.ComponentFactory;
import app.playlist.PlaylistPresenter;
import app.playlist.PlaylistPresenterImpl;

public abstract class PlaylistPresenterBinding implements ComponentFactory<PlaylistPresenter>
{
  /**
   * Passes the playlists implementation through bindPlaylistPresenter, then through
   * Checks.checkNotNull.
   */
  public static PlaylistPresenter resolve(ActivityModule module, PlaylistPresenterImpl dependency) {
    return Checks.checkNotNull(module.bindPlaylistPresenter(dependency));
  }
}
