/*
 * Creates MorePresenterImpl instances for dependency injection from the given PresenterHost,
 * through the implementation's package-private constructor.
 */
package app.favorite;

import app.host.PresenterHost;

public abstract class MorePresenterFactory implements inject.ComponentFactory {
    /**
     * Each call builds a new presenter; nothing is cached or shared.
     */
    public static MorePresenterImpl createPresenter(PresenterHost presenterHost) {
        return new MorePresenterImpl(presenterHost);
    }
}
