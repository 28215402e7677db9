/*
 * Robolectric tests for the splash screen's routes other than the normal launch: the phone-or-TV
 * choice in landscape, the check on where the app was installed from, and the no-network dialog.
 * They reuse StartTest's launch and follow and read dialogs through ShadowDialog. The device
 * choice is saved through the app's services, so a later launch takes the saved route and only a
 * reset choice brings the dialog back.
 */
package com.torlavan.iptv.player.livetv.ui.mobile;

import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.follow;
import static com.torlavan.iptv.player.livetv.ui.mobile.StartTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.torlavan.iptv.player.livetv.R;
import com.torlavan.iptv.player.livetv.ThisApp;
import com.torlavan.iptv.player.livetv.ui.mobile.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash screen's other routes: device choice in landscape, the install check, no network.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutesTest {
    static void installedFromStore() {
        new StartTest().installedFromStore();
    }

    private static void chooseDevice(int which) {
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = choice.getListView();
        // The item view comes from the list's adapter because performItemClick takes the view,
        // position and id of the clicked row.
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
        // Reads the latest dialog again after the item click, then confirms the choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeAsksTheDeviceTypeAndTheChoiceRoutesTheNextLaunch() {
        installedFromStore();
        ((ThisApp) RuntimeEnvironment.getApplication()).getAppComponent().getServices().setFirstTimeLaunch(false);
        Activity splash = launch();
        // Choice 1 routes to the TV splash activity, named by its class name.
        chooseDevice(1);
        assertEquals("com.torlavan.iptv.player.livetv.ui.television.ui.SplashTVActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The second launch shows no dialog and goes straight to the TV splash, because the choice
        // was saved.
        splash = launch();
        assertEquals("com.torlavan.iptv.player.livetv.ui.television.ui.SplashTVActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        ((ThisApp) RuntimeEnvironment.getApplication()).getAppComponent().getServices().setDeviceChosen(-1);
        splash = launch();
        chooseDevice(0);
        follow(splash, MainActivity.class);
        // After choosing 0, later launches go straight to the main screen.
        follow(launch(), MainActivity.class);
    }

    @Test
    public void installedFromElsewhereAsksToInstallFromTheStore() {
        // Without the install source set, the splash screen shows the install dialog instead of
        // routing on.
        Activity splash = launch();
        Dialog install = ShadowDialog.getLatestDialog();
        install.findViewById(R.id.btnYes).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(splash.getString(R.string.play_store_url), store.getDataString());
    }

    @Test
    public void withoutNetworkCancelClosesTheApp() {
        installedFromStore();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash screen show its no-network dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void retryAfterTheNetworkCameBackFollowsTheSavedDeviceType() {
        installedFromStore();
        ((ThisApp) RuntimeEnvironment.getApplication()).getAppComponent().getServices().setFirstTimeLaunch(false);
        ((ThisApp) RuntimeEnvironment.getApplication()).getAppComponent().getServices().setDeviceChosen(0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved before it is cleared so that it can be restored before the retry.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = launch();
        shadowOf(cm).setActiveNetworkInfo(network);
        // The retry sees the restored network and, in landscape with device 0 saved, goes to the
        // main screen without asking for the device again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        follow(splash, MainActivity.class);
    }
}
