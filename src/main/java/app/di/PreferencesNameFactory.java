/*
 * Exposes AppModule's constant preferences name as a ComponentFactory<String>. get() delegates to
 * the static providePreferencesName, which passes the value through Checks.checkNotNull, so
 * callers can use either form.
 */
package app.di;

import checks.Checks;
import inject.ComponentFactory;

public final class PreferencesNameFactory implements ComponentFactory<String> {
  private final AppModule module;

  public PreferencesNameFactory(AppModule module) {
    this.module = module;
  }

  public static PreferencesNameFactory create(AppModule module) {
    return new PreferencesNameFactory(module);
  }

  public static String providePreferencesName(AppModule instance) {
    return Checks.checkNotNull(instance.preferencesName());
  }

  @Override
  public String get() {
    return providePreferencesName(module);
  }
}
