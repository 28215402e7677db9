package client;

import android.content.Context;

import inject.ComponentFactory;
import store.FavoriteStore;

/**
 * Builds the FavoriteStore from the application Context.
 */
public final class ClientFactory implements ComponentFactory<FavoriteStore> {
    private final ComponentFactory<Context> contextProvider;

    public ClientFactory(ComponentFactory<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ClientFactory create(ComponentFactory<Context> contextProvider) {
        return new ClientFactory(contextProvider);
    }

    @Override
    public FavoriteStore get() {
        return new FavoriteStore(contextProvider.get());
    }
}
