/*
 * Routes a TV launch to one of three screens from saved settings: the welcome onboarding when it
 * has not been completed, the playlist wizard when no playlist path is stored, otherwise the main
 * TV screen. The result is recorded in static AppState fields, and the splash closes itself right
 * after starting the next activity.
 */
package com.torlavan.iptv.player.livetv.ui.television.ui;

import app.util.AppState;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.television.tv.tv_main.TVMainActivity;
import com.torlavan.iptv.player.livetv.ui.television.ui.welcome.WelcomeTVActivity;
import com.torlavan.iptv.player.livetv.ui.television.wizard.PlaylistTVActivity;
import com.safedk.android.utils.Logger;

import prefs.SharedPrefsSettings;

public class SplashTVActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_t_v);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SharedPrefsSettings mPrefsSettings = new SharedPrefsSettings(this, "livetv_pref");
        // The system playlist path is passed as the fallback here and is also the marker checked
        // below for no playlist chosen yet.
        String playlist = mPrefsSettings.getM3uPath("/system/etc/playlist.m3u");

        if (!mPrefsSettings.isCompletedOnWelcomeTv()) {
            AppState.welcomeCompleted = false;

            Intent mIntent = new Intent(this, WelcomeTVActivity.class);
            startActivityLogged(this, mIntent);
        } else {
            AppState.welcomeCompleted = true;
            // A case-insensitive match against the fallback string means no user playlist is
            // stored, so the wizard opens instead of the main screen.
            if (playlist.equalsIgnoreCase("/system/etc/playlist.m3u")) {
                Intent mIntent = new Intent(this, PlaylistTVActivity.class);
                startActivityLogged(this, mIntent);
            } else {
                AppState.playlistPath = playlist;
                AppState.hasPreviousPlaylist = true;
                Intent mIntent = new Intent(this, TVMainActivity.class);
                startActivityLogged(this, mIntent);
            }
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    // Logs the call before starting the activity; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
