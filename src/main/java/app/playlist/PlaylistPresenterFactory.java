/*
 * Builds a PlaylistPresenterImpl for a PresenterHost; the static create call only runs its
 * constructor.
 */
package app.playlist;

import app.host.PresenterHost;

import inject.ComponentFactory;

public abstract class PlaylistPresenterFactory
        implements ComponentFactory {
    public static PlaylistPresenterImpl create(PresenterHost presenterHost) {
        return new PlaylistPresenterImpl(presenterHost);
    }
}
