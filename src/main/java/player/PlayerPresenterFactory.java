package player;

import app.data.PresenterHost;

import v6.a_2;

public abstract class PlayerPresenterFactory implements a_2 {

    /**
     * Each call builds a new presenter bound to the given host.
     */
    public static PlayerPresenterImpl create(PresenterHost host) {
        return new PlayerPresenterImpl(host);
    }
}
