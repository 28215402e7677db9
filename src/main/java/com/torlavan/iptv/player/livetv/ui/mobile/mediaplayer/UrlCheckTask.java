/*
 * Checks a channel's stream URL on a background thread and reports back to the activity. Before
 * the check it shows progress and a checking alert; afterwards it alerts the status text from
 * NetworkUtils and hides progress.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.mediaplayer;

import app.util.NetworkUtils;

import android.os.AsyncTask;

import com.torlavan.iptv.player.livetv.R;

import model.Channel;

class UrlCheckTask extends AsyncTask<Void, Void, String> {

    final Channel channel;
    final MediaPlayerActivity activity;


    UrlCheckTask(MediaPlayerActivity activity, Channel channel) {
        this.activity = activity;
        this.channel = channel;
    }


    @Override
    protected String doInBackground(Void... voids) {

        return checkStatus(channel);
    }

    private String checkStatus(Channel channel) {
        return NetworkUtils.checkStreamStatus(channel.getUrl());
    }

    @Override
    protected void onPostExecute(String result) {
        showStatus(result);
    }

    /**
     * Runs on the main thread with the string that checkStatus returned, prefixed with "Status: ".
     */
    private void showStatus(String result) {
        super.onPostExecute(result);
        activity.showAlert("Status: " + result);
        activity.hideProgress();
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress();
        activity.showAlert(activity.getString(R.string.checking));
        super.onPreExecute();
    }

}
