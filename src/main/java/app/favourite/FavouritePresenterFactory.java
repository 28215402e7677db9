/*
 * Creates FavouritePresenter instances for a host, giving outside code access to its
 * package-private constructor.
 */
package app.favourite;

import app.host.PresenterHost;
import inject.ComponentFactory;

public abstract class FavouritePresenterFactory implements ComponentFactory {
    public static FavouritePresenter create(PresenterHost host) {
        return new FavouritePresenter(host);
    }
}
