/*
 * Runs one stream status check for MoreActivity off the main thread. onPreExecute shows progress
 * and a checking alert. doInBackground calls NetworkUtils.checkStreamStatus through loadStatus.
 * onPostExecute passes the result to showStatus, which alerts "Status: " plus the result and then
 * hides progress.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.more;

import app.util.NetworkUtils;

import android.os.AsyncTask;

import com.torlavan.iptv.player.livetv.R;

class StatusCheckTask extends AsyncTask<Void, Void, String> {

    private final String url;
    private final MoreActivity activity;

    StatusCheckTask(MoreActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress();
        activity.showAlert(activity.getString(R.string.checking));
        super.onPreExecute();
    }

    protected String loadStatus(Void... unused) {
        return NetworkUtils.checkStreamStatus(url);
    }

    protected void showStatus(String status) {
        super.onPostExecute(status);
        activity.showAlert("Status: " + status);
        activity.hideProgress();
    }

    @Override
    protected String doInBackground(Void... voids) {
        return loadStatus(voids);
    }

    @Override
    protected void onPostExecute(String status) {
        showStatus(status);
    }
}
