/*
 * Fills the shared AppState dialog text according to which screen asked for it, then shows a
 * guided-step source choice dialog over a dark background.
 */
package com.torlavan.iptv.player.livetv.ui.television.dialog;

import app.util.AppState;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepFragment;

import ui.source.select.SourceChoiceFragment;

public class DialogExampleActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#21272A")));
        // A null fromTask throws NullPointerException when switching on a String. An unknown tag
        // leaves the dialog fields as they were.
        switch (AppState.fromTask){
            case "FROM_PLAYLIST_TV":
                // The intent extra serves as both the stored playlist path and the message. The
                // title is the part after the last slash, so "/storage/lists/news.m3u" gives
                // "news.m3u". A path with no slash gives the whole string, because lastIndexOf
                // returns -1. A missing extra leaves the message null, and substring throws.
                AppState.playlistPath = getIntent().getStringExtra("FROM_TASK");
                AppState.dialogMessage = getIntent().getStringExtra("FROM_TASK");
                AppState.dialogTitle = AppState.dialogMessage.substring(AppState.dialogMessage.lastIndexOf("/")+1);
                AppState.dialogQuestion = "Do you want to load this playlist?";
                break;
            case "FROM_CLEAR_HIS_TV":
                AppState.dialogMessage = "All recent items will be deleted permanently. Click OK to proceed.";
                AppState.dialogTitle = "Recent";
                AppState.dialogQuestion = "Do you want to clear all recent items?";
                break;
            case "FROM_CLEAR_FAV_TV":
                AppState.dialogMessage = "All favorite items will be deleted permanently. Click OK to proceed.";
                AppState.dialogTitle = "Favorites";
                AppState.dialogQuestion = "Do you want to clear all favorite items?";
                break;
            case "FROM_CLEAR_PLAYLIST":
                AppState.dialogMessage = "All playlist will be removed from the app but still available in the storage. Click OK to proceed.";
                AppState.dialogTitle = "Playlists";
                AppState.dialogQuestion = "Do you want to clear all playlist?";
                break;
        }

        // A saved state means the fragment manager restores the existing fragment, so adding it
        // again would stack a second dialog.
        if (savedInstanceState == null) {
            GuidedStepFragment.addAsRoot(this, new SourceChoiceFragment(), android.R.id.content);
        }
    }
}
