package app.di;

import checks.Checks;
import dashboard.DashboardPresenter;
import dashboard.DashboardPresenterImpl;
import inject.ComponentFactory;

public abstract class NinthBinding implements ComponentFactory<DashboardPresenter>
{
  /**
   * Passes the dashboard implementation through bindNinthProvider, then through
   * Checks.checkNotNull.
   */
  public static DashboardPresenter resolve(ActivityModule module, DashboardPresenterImpl dependency) {
    return (DashboardPresenter)Checks.checkNotNull(module.bindNinthProvider(dependency));
  }
}
