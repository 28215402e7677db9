/*
 * Shows the welcome layout on TV with the screen kept on; the layout inflated here supplies all
 * visible content.
 */
package com.torlavan.iptv.player.livetv.ui.television.ui.welcome;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.torlavan.iptv.player.livetv.R;

public class WelcomeTVActivity extends FragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_t_v);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
