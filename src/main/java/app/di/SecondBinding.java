package app.di;

import base.BasePresenter;
import base.BasePresenterImpl;
import checks.Checks;
import inject.ComponentFactory;

public abstract class SecondBinding implements ComponentFactory<BasePresenter> {
  /**
   * Passes the given implementation through bindSecondProvider, then through Checks.checkNotNull.
   */
  public static BasePresenter resolve(ActivityModule module, BasePresenterImpl dependency) {
    return (BasePresenter)Checks.checkNotNull(module.bindSecondProvider(dependency));
  }
}
