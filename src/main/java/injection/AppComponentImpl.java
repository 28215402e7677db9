/*
 * Builds the app-wide object graph once, when constructed from an AppModule, and serves the
 * PresenterHost that each screen helper receives. initialize wires the factories in dependency
 * order: context, client, repository, preferences name, preferences store, gateway, host, then
 * services. All but the context and preferences-name factories are wrapped in Singleton.of.
 */
package injection;

import com.torlavan.iptv.player.livetv.ThisApp;

import client.ClientFactory;
import data.PresenterHostFactory;
import app.host.PresenterHost;
import app.di.AppModule;
import app.di.ContextFactory;
import app.di.GatewayFactory;
import app.di.PreferencesNameFactory;
import app.di.RepositoryFactory;
import app.di.ServicesFactory;
import prefs.SharedPrefsStoreProvider;
import inject.ComponentFactory;
import checks.Checks;
import support.Singleton;

public final class AppComponentImpl implements AppComponent {

    private ComponentFactory cacheProvider;
    private ComponentFactory clientProvider;
    private ComponentFactory configProvider;
    private ComponentFactory databaseProvider;
    private ComponentFactory gatewayProvider;
    private final AppModule module;
    private ComponentFactory repositoryProvider;
    private final AppComponentImpl self = this;
    private ComponentFactory serviceProvider;
    private ComponentFactory servicesProvider;

    public static final class AppComponentBuilder {
        private AppModule module;

        public AppComponentBuilder setModule(AppModule module) {
            this.module = Checks.checkNotNull(module);
            return this;
        }

        public AppComponent build() {
            Checks.checkBuilderRequirement(module, AppModule.class);
            return new AppComponentImpl(module);
        }

        private AppComponentBuilder() {
        }
    }

    private AppComponentImpl(AppModule moduleParam) {
        module = moduleParam;
        initialize(moduleParam);
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Order matters: each provider is handed to the next factory when it is created, so it must be
     * assigned before any factory that takes it, or that factory would receive null.
     */
    private void initialize(AppModule moduleParam) {
        configProvider = ContextFactory.create(moduleParam);
        clientProvider = Singleton.of(ClientFactory.create(this.configProvider));
        this.repositoryProvider = Singleton.of(RepositoryFactory.create(moduleParam, this.clientProvider));
        // Not wrapped in Singleton.of, unlike its neighbours; its value only feeds the store
        // provider on the next line.
        this.databaseProvider = PreferencesNameFactory.create(moduleParam);
        this.serviceProvider = Singleton.of(SharedPrefsStoreProvider.of(this.configProvider, this.databaseProvider));
        this.gatewayProvider = Singleton.of(GatewayFactory.create(moduleParam, this.serviceProvider));
        this.cacheProvider = Singleton.of(PresenterHostFactory.create(this.configProvider, this.repositoryProvider, this.gatewayProvider));
        this.servicesProvider = Singleton.of(ServicesFactory.create(moduleParam, this.cacheProvider));
    }

    /**
     * The cast depends on ServicesFactory producing a PresenterHost; any other type fails here
     * with a ClassCastException.
     */
    @Override
    public PresenterHost getServices() {
        return (PresenterHost) servicesProvider.get();
    }

    @Override
    public void injectApp(ThisApp app) {
    }
}
