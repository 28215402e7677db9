/*
 * Supplies the TV main screen's PlaylistActions for injection by delegating to ActivityModule with
 * a PlaylistActionsPresenter; being abstract, the class serves only through its static resolve.
 */
package app.di;

import app.playlist2.PlaylistActions;
import actions.PlaylistActionsPresenter;
import checks.Checks;
import inject.ComponentFactory;

public abstract class TVMainPresenterBinding implements ComponentFactory<PlaylistActions> {

  /**
   * Passes the actions presenter through bindTVMainPresenter, then through Checks.checkNotNull.
   */
  public static PlaylistActions resolve(ActivityModule module, PlaylistActionsPresenter dependency) {
    return Checks.checkNotNull(module.bindTVMainPresenter(dependency));
  }
}
