/*
 * Shared base activity for the TV screens. Pressing search anywhere on them opens SearchActivity.
 */
package tv;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.torlavan.iptv.player.livetv.ui.television.search.SearchActivity;

/**
 * Base of the TV screens that host leanback fragments: the home (platform fragments), search
 * (support fragments) and playback.
 */
public class BaseLeanbackActivity extends FragmentActivity {

    /**
     * The remote's search key opens the channel search.
     */
    @Override
    public boolean onSearchRequested() {
        startActivity(new Intent(this, SearchActivity.class));
        // Returns true to say the search request was handled by starting SearchActivity.
        return true;
    }
}
