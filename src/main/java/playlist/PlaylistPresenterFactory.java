/*
 * Static factory whose create method builds a new PlaylistPresenterImpl around the given host on
 * each call.
 */
package playlist;

import app.host.PresenterHost;

import inject.ComponentFactory;

public abstract class PlaylistPresenterFactory implements ComponentFactory {
    public static PlaylistPresenterImpl create(PresenterHost presenterHost) {
        return new PlaylistPresenterImpl(presenterHost);
    }
}
