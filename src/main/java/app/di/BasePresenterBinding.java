/*
 * Exposes ActivityModule.bindBasePresenter as a static call that maps a PresenterImpl to
 * Presenter2. The class is abstract and has no get, so only resolve is used.
 */
package app.di;

import app.base.Presenter2;
import app.base.PresenterImpl;
import checks.Checks;
import inject.ComponentFactory;

public abstract class BasePresenterBinding implements ComponentFactory<Presenter2> {
  /**
   * Passes the given implementation through bindBasePresenter, then through Checks.checkNotNull.
   */
  public static Presenter2 resolve(ActivityModule module, PresenterImpl dependency) {
    return Checks.checkNotNull(module.bindBasePresenter(dependency));
  }
}
