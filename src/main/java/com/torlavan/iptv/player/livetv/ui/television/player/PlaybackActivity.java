package com.torlavan.iptv.player.livetv.ui.television.player;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.torlavan.iptv.player.livetv.R;

import tv.BaseLeanbackActivity;

public class PlaybackActivity extends BaseLeanbackActivity {

    private boolean axisTriggered = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getFragmentManager().findFragmentByTag(getString(R.string.playback_tag));
    }

    // Pressed triggers end in a NullPointerException
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0.5F && !axisTriggered) {
            throw null;
        }
        if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0.5F && !axisTriggered) {
            throw null;
        }
        // The flag clears only when both triggers drop below 0.45. Values between 0.45 and 0.5
        // change nothing.
        if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) < 0.45F
                && event.getAxisValue(MotionEvent.AXIS_RTRIGGER) < 0.45F) {
            axisTriggered = false;
        }
        return super.onGenericMotionEvent(event);
    }

    // Shoulder and trigger buttons end in a NullPointerException
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R1) {
            throw null;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L1) {
            throw null;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            throw null;
        }
        if (keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            throw null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing when stopped means the player never stays in the back stack, and returning
        // opens a fresh instance.
        finish();
    }

}
