/*
 * Keeps the TV home's channel lists and their category names in two static lists that are shared
 * across the app, and builds a fixed set of option cards. Every setter replaces the whole list.
 */
package playlist;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.CardItem;

/**
 * The loaded playlist as the TV home pages show it: its channel lists (index 0 holds every
 * channel, then one list per category) with their names at the same index, and the option cards.
 */
public final class PlaylistStore {
    /**
     * The category name for channelLists.get(i) is categoryNames.get(i), so both setters must be
     * given lists with matching order and length.
     */
    private static List channelLists = new ArrayList();
    private static List categoryNames = new ArrayList();

    private PlaylistStore() {
    }

    public static void setChannelLists(List lists) {
        // Stores the caller's list itself, so later changes the caller makes to it show through
        // getChannelLists.
        channelLists = lists;
    }

    public static List getChannelLists() {
        return channelLists;
    }

    public static void setCategoryNames(List names) {
        categoryNames = names;
    }

    public static List getCategoryNames() {
        return categoryNames;
    }

    public static List<CardItem> getOptionItems() {
        // Builds a new fixed-size list on each call, so callers can't add or remove cards from it.
        return Arrays.asList(
                new CardItem("Clear Favorites", "ic_clear_favorites"),
                new CardItem("Clear Recent", "ic_clear_recent"),
                new CardItem("Clear Playlists", "ic_clear_playlists"));
    }
}
