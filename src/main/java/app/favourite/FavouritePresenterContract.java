/*
 * Defines the presenter side of the favourites screen, which FavouritePresenter implements. It
 * covers actions that load, add, edit and remove favourite items and store channels, plus a helper
 * that maps a list size to a view visibility.
 */
package app.favourite;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.base.Presenter2;
import model.Channel;
import model.FavoriteItem;

public interface FavouritePresenterContract extends Presenter2 {
    void loadFavourites();
    void loadFavourite(int position);
    void editFavourite(FavoriteItem item, AlertDialog alertDialog);
    void addFavourite(EditText etUrl, EditText etName, EditText etDescription, EditText etIcon, String category, FavoriteItem item);
    void removeFavourite(FavoriteItem item);
    void addChannelIfMissing(String streamUrl, Channel channel);
    int visibilityFor(int dataSize);
    void setTempRecentLink(String url);
    void clearFavourites();

}
