/*
 * Opens the about screen the way a user would, from the launcher through the main screen's menu.
 * Then it checks the version text and the rating bar, and the intent started by each icon. Rating
 * sends the user to the store URL, and the chosen rating is kept for the next time the screen
 * opens. Share, mail and the three link icons each start an intent whose action or data the test
 * compares with app strings.
 */
package com.torlavan.iptv.player.livetv.ui.mobile;

import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.follow;
import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;
import com.torlavan.iptv.player.livetv.ui.mobile.about.AboutActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The about screen, opened from the main screen's toolbar.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Marks the app as installed from the store and clears the first-launch flag, so the launcher
     * goes straight to MainActivity. It then clicks the about menu item and follows the started
     * intent into a running AboutActivity. Each call builds a new screen.
     */
    private static AboutActivity about() {
        new StartTest().installedFromStore();
        ((ThisApp) RuntimeEnvironment.getApplication()).getAppComponent().getServices().setFirstTimeLaunch(false);
        MainActivity main = follow(launch(), MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_about);
        return follow(main, AboutActivity.class);
    }

    /**
     * Clicks the view and returns the intent it started; that intent is consumed, so the next call
     * sees only the next one.
     */
    private static Intent tap(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void showsTheVersionStoresTheRatingAndEachIconStartsItsIntent() {
        AboutActivity about = about();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txt_view_app_version)).getText().toString());

        ((RatingBar) about.findViewById(R.id.rating)).setRating(5);
        // Setting a rating starts an intent that opens the store URL.
        Intent store = shadowOf(about).getNextStartedActivity();
        assertEquals(about.getString(R.string.play_store_url), store.getDataString());
        // A freshly built about screen shows 5, so the rating was stored and not merely kept in
        // the first screen's view.
        assertEquals(5f, ((RatingBar) about().findViewById(R.id.rating)).getRating(), 0f);

        assertEquals(Intent.ACTION_CHOOSER, tap(about, R.id.ivShare).getAction());
        assertTrue(tap(about, R.id.ivMail).getDataString().startsWith("mailto:"));
        assertEquals(about.getString(R.string.more_apps_url), tap(about, R.id.ivFb).getDataString());
        assertEquals(about.getString(R.string.privacy_policy_url), tap(about, R.id.ivWa).getDataString());
        assertEquals(about.getString(R.string.terms_url), tap(about, R.id.ivMessenger).getDataString());
    }
}
