/*
 * Turns AppModule.provideServices into a ComponentFactory so the presenter host can be requested
 * on demand. get first pulls a PresenterHostImpl from argProvider, then passes it to the static
 * provideServices. Callers that already hold a host can call provideServices directly.
 */
package app.di;

import checks.Checks;
import app.host.PresenterHost;
import host.PresenterHostImpl;
import inject.ComponentFactory;

/**
 * Each get asks argProvider for a PresenterHostImpl and returns it as a PresenterHost. Whether
 * calls share one instance depends entirely on argProvider.
 */
public final class ServicesFactory implements ComponentFactory<PresenterHost> {
  private final AppModule module;

  private final ComponentFactory<PresenterHostImpl> argProvider;

  public ServicesFactory(AppModule module,
      ComponentFactory<PresenterHostImpl> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  public static ServicesFactory create(AppModule module,
      ComponentFactory<PresenterHostImpl> argProvider) {
    return new ServicesFactory(module, argProvider);
  }

  public static PresenterHost provideServices(AppModule instance, PresenterHostImpl host) {
    // The module's result goes through Checks.checkNotNull before it is returned.
    return Checks.checkNotNull(instance.provideServices(host));
  }

  @Override
  public PresenterHost get() {
    return provideServices(module, argProvider.get());
  }
}
