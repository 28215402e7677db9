/*
 * Holds one stored playlist's id, storage path, name, source url, save time and channel count in
 * private fields. Alias accessors reach the same fields under other names. Playlists sort by name,
 * ignoring case.
 */
package model;

/**
 * One row of the `Playlist` table: where the file is stored, its name, the url it was downloaded
 * from and when it was last saved. Path (and description), name, url and date are the same values
 * as storage path, playlist name, url path and time.
 */
public class PlaylistItem implements Comparable<PlaylistItem> {
    private int id;
    /**
     * Also returned by getPath and getDescription; PresenterHostImpl looks playlists up by this
     * path.
     */
    private String storagePath;
    private String playlistName;
    private String urlPath;
    /**
     * Kept as text and written by both setTime and setDate; no date format is checked here.
     */
    private String time;
    /**
     * No alias reaches this count, only its own getter and setter.
     */
    private int totalChannel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getPath() {
        return storagePath;
    }

    public void setPath(String path) {
        this.storagePath = path;
    }

    public String getDescription() {
        return storagePath;
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getName() {
        return playlistName;
    }

    public void setName(String name) {
        this.playlistName = name;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getUrl() {
        return urlPath;
    }

    public void setUrl(String url) {
        this.urlPath = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return time;
    }

    public void setDate(String date) {
        this.time = date;
    }

    public int getTotalChannel() {
        return totalChannel;
    }

    public void setTotalChannel(int totalChannel) {
        this.totalChannel = totalChannel;
    }

    @Override
    public int compareTo(PlaylistItem other) {
        // String.valueOf makes a null name compare as the text "null" rather than throw; "Alpha"
        // sorts before "beta" because case is ignored.
        return String.valueOf(playlistName).compareToIgnoreCase(String.valueOf(other.playlistName));
    }
}
