/*
 * Builds a new PresenterHostImpl on every get call, asking the three providers for the Context,
 * the favourite store and the settings only at that moment. The constructor and create only keep
 * the providers and call none of them.
 */
package data;

import android.content.Context;

import host.PresenterHostImpl;
import inject.ComponentFactory;
import prefs.SettingsStore;
import store.FavoriteStoreContract;

/**
 * Builds the PresenterHostImpl from the Context, the store and the settings.
 */
public final class PresenterHostFactory implements ComponentFactory<PresenterHostImpl> {
    private final ComponentFactory<Context> contextProvider;
    private final ComponentFactory<FavoriteStoreContract> storeProvider;
    private final ComponentFactory<SettingsStore> settingsProvider;

    public PresenterHostFactory(ComponentFactory<Context> contextProvider,
            ComponentFactory<FavoriteStoreContract> storeProvider,
            ComponentFactory<SettingsStore> settingsProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.settingsProvider = settingsProvider;
    }

    public static PresenterHostFactory create(ComponentFactory<Context> contextProvider,
            ComponentFactory<FavoriteStoreContract> storeProvider,
            ComponentFactory<SettingsStore> settingsProvider) {
        return new PresenterHostFactory(contextProvider, storeProvider, settingsProvider);
    }

    @Override
    public PresenterHostImpl get() {
        // Each call makes a fresh host, so values kept in a host's fields, such as the selected
        // index, are not shared between calls.
        return new PresenterHostImpl(contextProvider.get(), storeProvider.get(), settingsProvider.get());
    }
}
