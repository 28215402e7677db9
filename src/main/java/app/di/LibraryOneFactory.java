package app.di;

import checks.Checks;
import app.host.PresenterHost;
import host.PresenterHostImpl;
import inject.ComponentFactory;

/**
 * Each get asks argProvider for a PresenterHostImpl and returns it as a PresenterHost. Whether
 * calls share one instance depends entirely on argProvider.
 */
public final class LibraryOneFactory implements ComponentFactory<PresenterHost> {
  private final AppModule module;

  private final ComponentFactory<PresenterHostImpl> argProvider;

  public LibraryOneFactory(AppModule module,
      ComponentFactory<PresenterHostImpl> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  public static LibraryOneFactory create(AppModule module,
      ComponentFactory<PresenterHostImpl> argProvider) {
    return new LibraryOneFactory(module, argProvider);
  }

  public static PresenterHost provideLibraryOne(AppModule instance, PresenterHostImpl libraryOne) {
    return Checks.checkNotNull(instance.provideLibraryOne(libraryOne));
  }

  @Override
  public PresenterHost get() {
    return provideLibraryOne(module, argProvider.get());
  }
}
