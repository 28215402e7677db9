/*
 * Plays one channel on a TV screen by copying its url, icon, name and category from the launching
 * intent into shared AppState. The player layout is shown only when the app passes the
 * store-install and playback checks, and the player fragment is then found by tag. Remote keys and
 * gamepad triggers become skip, rewind and fast-forward calls on that fragment. The activity
 * finishes whenever it is stopped.
 */
package com.torlavan.iptv.player.livetv.ui.television.tvplayer;

import app.util.AppLinks;
import app.util.AppState;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.torlavan.iptv.player.livetv.R;

public class TVVideoPlayerActivity extends Activity {
    private boolean axisHeld = false;
    private TVVideoPlayerFragment playerFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// These are written before any check, so AppState changes even when no player is shown; a
		// missing extra stores null.
		AppState.channelUrl = (getIntent().getStringExtra("url"));
		AppState.currentLogo = (getIntent().getStringExtra("icon"));
		AppState.currentTitle = (getIntent().getStringExtra("name"));
		AppState.currentSubtitle = (getIntent().getStringExtra("category"));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Here only a toast appears: no content view is set and playerFragment stays null.
		if(!AppLinks.isInstalledFromStore(this)){
			Toast.makeText(this, R.string.install_from_playstore, Toast.LENGTH_SHORT).show();
		} else if (AppLinks.isPlaybackAllowed(this)) {
			setContentView(R.layout.activity_video_example);
			// If the tagged fragment is missing or of another type, playerFragment stays null and
			// all input falls through to super.
			Fragment fragment = getFragmentManager().findFragmentByTag(getString(R.string.playback_tag));
			if (fragment instanceof TVVideoPlayerFragment) {
				playerFragment = (TVVideoPlayerFragment) fragment;
			}
		}
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent is replaced; AppState is read from extras in onCreate alone, so a
        // new intent does not change the playing channel here.
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Skip keys consume the event by returning true. Rewind and fast-forward keys still go on
        // to super afterwards.
        // Without the player (no store install, or playback not allowed) keys go straight to super.
        if (playerFragment == null) return super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            playerFragment.skipNext();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            playerFragment.skipPrevious();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
        	playerFragment.rewind();
		} else if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
        	playerFragment.fastForward();
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
            playerFragment.skipNext();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
            playerFragment.skipPrevious();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
            playerFragment.fastForward();
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
            playerFragment.rewind();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Left/right triggers rewind / fast-forward; axisHeld blocks repeats until both triggers are released.
        if (playerFragment == null) return super.onGenericMotionEvent(event);
        // Press fires above 0.5 and release needs both triggers below 0.45, so a trigger at 0.6
        // rewinds once and dropping to 0.48 does nothing. The left trigger is checked first, so
        // rewind wins when both are pressed.
        if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0.5F && !axisHeld) {
            playerFragment.rewind();
            axisHeld = true;
        } else if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0.5F && !axisHeld) {
        	playerFragment.fastForward();
            axisHeld = true;
        } else if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) < 0.45F
				&& event.getAxisValue(MotionEvent.AXIS_RTRIGGER) < 0.45F) {
            axisHeld = false;
        }
        return super.onGenericMotionEvent(event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen ends it, so coming back runs onCreate again and re-reads the intent
        // extras.
        finish();
    }
}
