package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsSettingsTest {

    @Test
    public void deviceChoiceAndWelcomeFlagPersistAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsSettings first = new SharedPrefsSettings(context, "settings");
        assertTrue(first.isFirstTimeLaunch());
        assertFalse(first.isCompletedOnWelcomeTv());

        first.setDeviceChosen(2);
        first.setFirstTimeLaunch(false);
        first.setCompletedOnWelcomeTv(true);

        SharedPrefsSettings second = new SharedPrefsSettings(context, "settings");
        assertEquals(2, second.getDeviceChosen());
        assertFalse(second.isFirstTimeLaunch());
        assertTrue(second.isCompletedOnWelcomeTv());
    }
}
