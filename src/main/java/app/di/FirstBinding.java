package app.di;

import checks.Checks;
import inject.ComponentFactory;
import main.MainPresenter;
import main.MainPresenterImpl;

public abstract class FirstBinding implements ComponentFactory<MainPresenter> {
  /**
   * Passes the given implementation through bindFirstProvider, then through Checks.checkNotNull.
   */
  public static MainPresenter resolve(ActivityModule module, MainPresenterImpl dependency) {
    return (MainPresenter)Checks.checkNotNull(module.bindFirstProvider(dependency));
  }
}
