/*
 * Opens the playlist wizard: the logo becomes the window background, and the step fragment is
 * added as the root guided step in the content container, taking the launching intent's extras as
 * arguments.
 */
package com.torlavan.iptv.player.livetv.ui.television.wizard;

import android.app.Activity;
import android.os.Bundle;

import androidx.leanback.app.GuidedStepFragment;

import com.torlavan.iptv.player.livetv.R;

import guidedsteps.PlaylistStepFragment;

public class PlaylistTVActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A failure setting the background is ignored so the wizard still opens.
            getWindow().setBackgroundDrawableResource(R.drawable.ic_logo);
        } catch (Exception e) {
        }
        PlaylistStepFragment fragment = new PlaylistStepFragment();
        fragment.setArguments(getIntent().getExtras());

        GuidedStepFragment.addAsRoot(this, fragment, android.R.id.content);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
