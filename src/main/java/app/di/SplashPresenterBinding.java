/*
 * Supplies the SplashPresenter for injection by delegating to ActivityModule with a SplashHelper;
 * the class is abstract, so only its static resolve is ever used.
 */
package app.di;

import checks.Checks;
import splashscreen.SplashPresenter;
import splash.SplashHelper;
import inject.ComponentFactory;

public abstract class SplashPresenterBinding implements ComponentFactory<SplashPresenter>
{
  /**
   * Passes the splash implementation through bindSplashPresenter, then through
   * Checks.checkNotNull.
   */
  public static SplashPresenter resolve(ActivityModule module, SplashHelper dependency) {
    return Checks.checkNotNull(module.bindSplashPresenter(dependency));
  }
}
