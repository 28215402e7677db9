/*
 * Exposes ActivityModule.bindRecentPresenter statically, mapping RecentPresenterImpl to
 * RecentPresenter. The class is abstract and has no get, so resolve is its only use.
 */
package app.di;

import checks.Checks;
import inject.ComponentFactory;
import app.recent.RecentPresenter;
import app.recent.RecentPresenterImpl;

public abstract class RecentPresenterBinding implements ComponentFactory<RecentPresenter>
{
  /**
   * Passes the given implementation through bindRecentPresenter, then through Checks.checkNotNull.
   */
  public static RecentPresenter resolve(ActivityModule module, RecentPresenterImpl dependency) {
    return Checks.checkNotNull(module.bindRecentPresenter(dependency));
  }
}
