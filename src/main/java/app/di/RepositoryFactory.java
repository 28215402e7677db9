/*
 * Turns AppModule.provideRepository into a ComponentFactory so the favourites store can be
 * requested on demand. get first pulls a FavoriteStore from argProvider, then passes it to the
 * static provideRepository. Callers that already hold a store can call provideRepository directly.
 */
package app.di;

import checks.Checks;
import inject.ComponentFactory;
import store.FavoriteStore;
import store.FavoriteStoreContract;

/**
 * Each get asks argProvider for a FavoriteStore and returns it as a FavoriteStoreContract. Whether
 * calls share one instance depends entirely on argProvider.
 */
public final class RepositoryFactory implements ComponentFactory<FavoriteStoreContract> {
  private final AppModule module;

  private final ComponentFactory<FavoriteStore> argProvider;

  public RepositoryFactory(AppModule module,
      ComponentFactory<FavoriteStore> argProvider) {
    this.module = module;
    this.argProvider = argProvider;
  }

  public static RepositoryFactory create(AppModule module,
      ComponentFactory<FavoriteStore> argProvider) {
    return new RepositoryFactory(module, argProvider);
  }

  public static FavoriteStoreContract provideRepository(AppModule instance, FavoriteStore store) {
    // The module's result goes through Checks.checkNotNull before it is returned.
    return Checks.checkNotNull(instance.provideRepository(store));
  }

  @Override
  public FavoriteStoreContract get() {
    return provideRepository(module, argProvider.get());
  }
}
