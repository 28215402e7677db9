package com.torlavan.iptv.player.livetv.ui.mobile.favourite;

import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.torlavan.iptv.player.livetv.R;

/**
 * Runs presenter.clearFavourites off the UI thread. Afterwards, on the UI thread, it shows an
 * alert, reloads favourites and closes the confirm dialog.
 */
class ClearFavoritesTask extends AsyncTask<Void, Void, Void> {
    final FavouriteActivity activity;
    final AlertDialog dialog;

    ClearFavoritesTask(FavouriteActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        activity.presenter.clearFavourites();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        activity.showAlert(activity.getActivity().getString(R.string.clear_fav));
        // Runs on the UI thread after doInBackground has returned.
        activity.presenter.loadFavourites();
        dialog.dismiss();
    }
}
