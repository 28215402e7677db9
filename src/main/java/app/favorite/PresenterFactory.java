package app.favorite;

import core.PresenterHost;

public abstract class PresenterFactory implements v6.a_2 {
    /**
     * Each call builds a new presenter; nothing is cached or shared.
     */
    public static FavoritePresenterImpl createPresenter(PresenterHost presenterHost) {
        return new FavoritePresenterImpl(presenterHost);
    }
}
