package com.torlavan.iptv.player.livetv.ui.television.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.torlavan.iptv.player.livetv.R;
import com.safedk.android.utils.Logger;

import tv.BaseLeanbackActivity;

/**
 * Hosts the search fragment and handles search requests coming from the remote.
 */
public class SearchActivity extends BaseLeanbackActivity {

    /**
     * Set from the layout in onCreate; the key and search handlers below rely on it being present.
     */
    private SearchFragment searchFragment;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        // Grab a reference to the search fragment.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
    }

    /**
     * The key is always passed on to super, even after focus is moved back to the search box.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On LEFT with no results, hand focus back to the search fragment.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && !searchFragment.hasResults()) {
            searchFragment.focusOnSearch();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restarts the search when results are present, otherwise starts voice recognition.
     */
    @Override
    public boolean onSearchRequested() {
        // With results on screen, a new search relaunches this activity instead of listening for
        // speech. Returning true marks the request as handled in both cases.
        if (searchFragment.hasResults()) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivityIfNotNull(this, intent);
        } else {
            searchFragment.startRecognition();
        }
        return true;
    }
    /**
     * Logs the call, then starts the intent; a null intent is ignored and nothing is started.
     */
    public static void startActivityIfNotNull(Context context, Intent intent){
Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
if(intent == null) {return;}
context.startActivity(intent);}
}
