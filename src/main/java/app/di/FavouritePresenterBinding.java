/*
 * Exposes ActivityModule.bindFavouritePresenter as a static call that maps FavouritePresenter to
 * FavouritePresenterContract. The abstract class declares no get, so callers use only resolve.
 */
package app.di;

import checks.Checks;
import app.favourite.FavouritePresenter;
import app.favourite.FavouritePresenterContract;
import inject.ComponentFactory;

public abstract class FavouritePresenterBinding implements ComponentFactory<FavouritePresenterContract>
{
  /**
   * Resolves the app.favourite contract, which is distinct from the app.favorite presenter that
   * MorePresenterBinding resolves.
   */
  public static FavouritePresenterContract resolve(ActivityModule module, FavouritePresenter dependency) {
    return Checks.checkNotNull(module.bindFavouritePresenter(dependency));
  }
}
