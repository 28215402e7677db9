package app.di;

import checks.Checks;
import inject.ComponentFactory;
import store.FavoriteStore;
import store.FavoriteStoreContract;

/**
 * Each get asks argProvider for a FavoriteStore and returns it as a FavoriteStoreContract. Whether
 * calls share one instance depends entirely on argProvider.
 */
public final class LibraryTwoFactory implements ComponentFactory<FavoriteStoreContract> {
  private final AppModule module;

  private final ComponentFactory<FavoriteStore> argProvider;

  public LibraryTwoFactory(AppModule module,
      ComponentFactory<FavoriteStore> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  public static LibraryTwoFactory create(AppModule module,
      ComponentFactory<FavoriteStore> argProvider) {
    return new LibraryTwoFactory(module, argProvider);
  }

  public static FavoriteStoreContract provideLibraryTwo(AppModule instance, FavoriteStore libraryTwo) {
    return Checks.checkNotNull(instance.provideLibraryTwo(libraryTwo));
  }

  @Override
  public FavoriteStoreContract get() {
    return provideLibraryTwo(module, argProvider.get());
  }
}
