package playlist;

import core.PresenterHost;

import v6.a_2;

public abstract class PlaylistPresenterFactory implements a_2 {
    /**
     * Each call builds a new presenter; nothing is cached.
     */
    public static PlaylistPresenterImpl create(PresenterHost presenterHost) {
        return new PlaylistPresenterImpl(presenterHost);
    }
}
