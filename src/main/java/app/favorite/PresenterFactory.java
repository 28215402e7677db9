package app.favorite;

import app.host.PresenterHost;

public abstract class PresenterFactory implements inject.ComponentFactory {
    /**
     * Each call builds a new presenter; nothing is cached or shared.
     */
    public static FavoritePresenterImpl createPresenter(PresenterHost presenterHost) {
        return new FavoritePresenterImpl(presenterHost);
    }
}
