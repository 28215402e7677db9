/*
 * Supplies the WelcomePresenter for injection by delegating to ActivityModule with the concrete
 * WelcomePresenterImpl; being abstract, the class serves only through its static resolve.
 */
package app.di;

import checks.Checks;
import inject.ComponentFactory;
import welcome.WelcomePresenter;
import welcome.WelcomePresenterImpl;

public abstract class WelcomePresenterBinding implements ComponentFactory<WelcomePresenter> {

  /**
   * Passes the given implementation through bindWelcomePresenter, then through
   * Checks.checkNotNull.
   */
  public static WelcomePresenter resolve(ActivityModule module, WelcomePresenterImpl dependency) {
    return Checks.checkNotNull(module.bindWelcomePresenter(dependency));
  }
}
