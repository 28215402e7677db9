package app.di;

import checks.Checks;
import inject.ComponentFactory;
import prefs.SettingsStore;
import prefs.SharedPrefsSettings;

/**
 * Each get asks argProvider for a SharedPrefsSettings and returns it as a SettingsStore. Whether
 * calls share one instance depends entirely on argProvider.
 */
public final class LibraryThreeFactory implements ComponentFactory<SettingsStore> {
  private final AppModule module;

  private final ComponentFactory<SharedPrefsSettings> argProvider;

  public LibraryThreeFactory(AppModule module,
      ComponentFactory<SharedPrefsSettings> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  public static LibraryThreeFactory create(AppModule module,
      ComponentFactory<SharedPrefsSettings> argProvider) {
    return new LibraryThreeFactory(module, argProvider);
  }

  public static SettingsStore provideLibraryThree(AppModule instance, SharedPrefsSettings libraryThree) {
    return Checks.checkNotNull(instance.provideLibraryThree(libraryThree));
  }

  @Override
  public SettingsStore get() {
    return provideLibraryThree(module, argProvider.get());
  }
}
