/*
 * Supplies application-wide values: the Application itself as the Context, fixed implementations
 * for the presenter host, favourite store and settings contracts, and a constant preferences name.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.host.PresenterHost;
import host.PresenterHostImpl;
import prefs.SettingsStore;
import prefs.SharedPrefsSettings;
import store.FavoriteStore;
import store.FavoriteStoreContract;

public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Context provideContext() {
        return application;
    }

    PresenterHost provideServices(PresenterHostImpl host) {
        return host;
    }

    FavoriteStoreContract provideRepository(FavoriteStore store) {
        return store;
    }

    /**
     * Returns the same constant on every call; PreferencesNameFactory reads it through
     * providePreferencesName.
     */
    String preferencesName(){
        return "livetv_pref";
    }

    SettingsStore provideGateway(SharedPrefsSettings settings) {
        return settings;
    }
}
