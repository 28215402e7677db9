/*
 * Declares the actions on the recent-items list that a screen can ask its presenter to run; three
 * of the four also receive the dialog that triggered them.
 */
package app.recent;

import androidx.appcompat.app.AlertDialog;

import app.base.Presenter2;
import model.FavoriteItem;

public interface RecentPresenter extends Presenter2 {
    void clearRecent(AlertDialog alertDialog);

    void addFavourite(String url, FavoriteItem item, AlertDialog alertDialog);

    void removeRecent(String url, AlertDialog alertDialog);

    void reloadRecent();
}
