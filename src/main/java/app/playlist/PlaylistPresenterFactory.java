package app.playlist;

import data.PresenterHost;

import v6.a_2;

public abstract class PlaylistPresenterFactory
        implements a_2 {
    /**
     * Every call builds a new presenter, so playlistName and playlistUrl are never shared between
     * screens.
     */
    public static PlaylistPresenterImpl create(PresenterHost presenterHost) {
        return new PlaylistPresenterImpl(presenterHost);
    }
}
