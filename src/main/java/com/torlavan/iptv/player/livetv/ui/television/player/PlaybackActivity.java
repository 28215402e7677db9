/*
 * Plays video on TV through a fragment found by tag in its layout, and maps gamepad buttons and
 * analog triggers onto skip, rewind and fast-forward; the activity finishes itself whenever it
 * stops.
 */
package com.torlavan.iptv.player.livetv.ui.television.player;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.torlavan.iptv.player.livetv.R;

import com.torlavan.iptv.player.livetv.ui.television.tvplayer.TVVideoPlayerFragment;

import tv.BaseLeanbackActivity;

public class PlaybackActivity extends BaseLeanbackActivity {

    private boolean axisTriggered = false;
    private TVVideoPlayerFragment playerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Every input handler calls this fragment without a null check, so the layout must contain
        // a fragment with this tag.
        playerFragment = (TVVideoPlayerFragment) getFragmentManager().findFragmentByTag(getString(R.string.playback_tag));
    }

    // Triggers rewind / fast-forward; axisTriggered blocks repeats until both are released.
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0.5F && !axisTriggered) {
            playerFragment.rewind();
            axisTriggered = true;
        }
        // A press counts above 0.5 and a release below 0.45; the gap keeps a trigger resting near
        // the threshold from firing again and again. If both triggers pass 0.5 in one event, only
        // rewind runs, because the flag is already set.
        if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0.5F && !axisTriggered) {
            playerFragment.fastForward();
            axisTriggered = true;
        }
        if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) < 0.45F
                && event.getAxisValue(MotionEvent.AXIS_RTRIGGER) < 0.45F) {
            axisTriggered = false;
        }
        return super.onGenericMotionEvent(event);
    }

    // Shoulder buttons skip, trigger buttons rewind / fast-forward.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            playerFragment.skipNext();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            playerFragment.skipPrevious();
            return true;
        }
        // Unlike the shoulder buttons, L2 and R2 are not consumed, so the event still reaches the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            playerFragment.rewind();
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            playerFragment.fastForward();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

}
