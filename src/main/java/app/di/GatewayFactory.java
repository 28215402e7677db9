/*
 * Turns AppModule.provideGateway into a ComponentFactory so settings can be requested on demand.
 * get first pulls a SharedPrefsSettings from argProvider, then hands it to the static
 * provideGateway. Callers that already hold the settings can call provideGateway directly.
 */
package app.di;

import checks.Checks;
import inject.ComponentFactory;
import prefs.SettingsStore;
import prefs.SharedPrefsSettings;

/**
 * Each get asks argProvider for a SharedPrefsSettings and returns it as a SettingsStore. Whether
 * calls share one instance depends entirely on argProvider.
 */
public final class GatewayFactory implements ComponentFactory<SettingsStore> {
  private final AppModule module;

  private final ComponentFactory<SharedPrefsSettings> argProvider;

  public GatewayFactory(AppModule module,
      ComponentFactory<SharedPrefsSettings> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  public static GatewayFactory create(AppModule module,
      ComponentFactory<SharedPrefsSettings> argProvider) {
    return new GatewayFactory(module, argProvider);
  }

  public static SettingsStore provideGateway(AppModule instance, SharedPrefsSettings settings) {
    // The module's result goes through Checks.checkNotNull before it is returned.
    return Checks.checkNotNull(instance.provideGateway(settings));
  }

  @Override
  public SettingsStore get() {
    return provideGateway(module, argProvider.get());
  }
}
