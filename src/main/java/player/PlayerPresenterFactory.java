/*
 * Creates a PlayerPresenterImpl for the given host, whose constructor is package-private.
 */
package player;

import app.host.PresenterHost;

import inject.ComponentFactory;

public abstract class PlayerPresenterFactory implements ComponentFactory {

    public static PlayerPresenterImpl create(PresenterHost host) {
        return new PlayerPresenterImpl(host);
    }
}
