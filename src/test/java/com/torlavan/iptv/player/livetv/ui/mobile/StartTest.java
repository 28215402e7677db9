/*
 * Robolectric tests for the launcher start path: the splash screen, the welcome pages on first
 * launch, and then the main screen. They also hold the static helpers that the other UI tests
 * share: launch builds the splash screen and runs past its delay, and follow checks which activity
 * was started next and builds it. The @Before install-source setup is also called directly by test
 * classes that need the splash screen to route on.
 */
package com.torlavan.iptv.player.livetv.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.splash.SplashActivity;
import com.torlavan.iptv.player.livetv.ui.mobile.welcome.WelcomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as the launcher starts it: splash, welcome, main.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void installedFromStore() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Records the installer for the app's own package, so the splash screen does not show its
        // install-from-store dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setInstallSourceInfo(pkg, "com.android.vending", "com.android.vending");
    }

    static void idle(long millis) {
        // Advances the main looper's fake clock and runs every task that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that from started next, which must be of type cls, created and resumed. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the started activity is of a different class, or throws when nothing was
        // started.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2500 ms of fake time takes the splash screen past the delay after which it starts the
        // next screen.
        idle(2500);
        return splash;
    }

    @Test
    public void firstLaunchShowsWelcomeThenMainAndTheNextLaunchGoesStraightToMain() {
        WelcomeActivity welcome = follow(launch(), WelcomeActivity.class);
        // Four taps on the next button page through the welcome screen, and the last one starts
        // the main screen.
        for (int i = 0; i < 4; i++) {
            welcome.findViewById(R.id.btn_next).performClick();
        }
        follow(welcome, MainActivity.class);

        // The first launch's progress through the welcome pages is remembered, so the second
        // launch skips them.
        follow(launch(), MainActivity.class);
    }
}
