package app.di;

import checks.Checks;
import app.favorite.FavoritePresenter;
import app.favorite.FavoritePresenterImpl;
import inject.ComponentFactory;

public abstract class MorePresenterBinding implements ComponentFactory<FavoritePresenter>
{
  /**
   * Resolves the app.favorite presenter. FavouritePresenterBinding covers the separately named app.favourite
   * contract.
   */
  public static FavoritePresenter resolve(ActivityModule module, FavoritePresenterImpl dependency) {
    return Checks.checkNotNull(module.bindMorePresenter(dependency));
  }
}
