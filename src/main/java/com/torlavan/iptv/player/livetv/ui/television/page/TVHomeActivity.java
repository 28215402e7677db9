/*
 * Shows the TV home layout on a gradient background with the screen held awake, and sets the
 * shared AppState flag marking the TV home as visible each time it resumes.
 */
package com.torlavan.iptv.player.livetv.ui.television.page;

import app.util.AppState;

import android.os.Bundle;
import android.view.WindowManager;

import com.torlavan.iptv.player.livetv.R;

import tv.BaseLeanbackActivity;

public class TVHomeActivity extends BaseLeanbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_list_row);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.gradient_bg_tv));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.tvHomeVisible = true;
    }
}
