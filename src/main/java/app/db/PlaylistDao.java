/*
 * Declares the playlist storage operations: insert, lookup by path, listing, time update, and
 * deletion by id, by path or of all rows.
 */
package app.db;

import java.util.List;

import model.PlaylistItem;

public interface PlaylistDao {
    void updateTime(String time, String storagePath);

    int deleteById(int id);

    int delete(String storagePath);

    long insert(PlaylistItem item);

    List<PlaylistItem> getAll();

    void deleteAll();

    PlaylistItem findByPath(String path);
}
