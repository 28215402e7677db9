/*
 * Exposes ActivityModule.bindMorePresenter statically, mapping MorePresenterImpl to MorePresenter.
 * The abstract class declares no get, so resolve is its only entry point.
 */
package app.di;

import checks.Checks;
import app.favorite.MorePresenter;
import app.favorite.MorePresenterImpl;
import inject.ComponentFactory;

public abstract class MorePresenterBinding implements ComponentFactory<MorePresenter>
{
  /**
   * Resolves the app.favorite presenter. FavouritePresenterBinding covers the separately named app.favourite
   * contract.
   */
  public static MorePresenter resolve(ActivityModule module, MorePresenterImpl dependency) {
    return Checks.checkNotNull(module.bindMorePresenter(dependency));
  }
}
