/*
 * Declares the More screen presenter's work: a visibility derived from a count, adding a favorite
 * with its result shown before the dialog closes, and loading one category's channels.
 */
package app.favorite;

import androidx.appcompat.app.AlertDialog;

import app.base.Presenter2;

import model.FavoriteItem;

/**
 * Presenter contract for the More screen (a category's channels), bound into MoreActivity by MorePresenterBinder.
 */
public interface MorePresenter extends Presenter2 {

    int getVisibility(int count);

    void addToFavorites(AlertDialog alertDialog, String url, FavoriteItem favoriteItem);

    void loadCategory(String categoryType);
}
