/*
 * Builds the recent-items presenter for a given host, returning the implementation type rather
 * than the RecentPresenter interface.
 */
package app.recent;

import inject.ComponentFactory;
import app.host.PresenterHost;

public abstract class RecentPresenterFactory implements ComponentFactory {
    public static RecentPresenterImpl create(PresenterHost presenterHost) {
        return  new RecentPresenterImpl(presenterHost);

    }
}
