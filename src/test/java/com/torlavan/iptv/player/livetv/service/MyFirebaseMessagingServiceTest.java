/*
 * Drives MyFirebaseMessagingService under Robolectric and inspects the shadow NotificationManager.
 * Creating the service must register a high-importance "livetv" channel. A data-only message must
 * post nothing. A notification message must post one notification on that channel with its title,
 * body and a fixed small icon. A second message must replace the first and not add another.
 */
package com.torlavan.iptv.player.livetv.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        // These bundle keys make RemoteMessage treat the bundle as a notification message that
        // carries a title and a body; without them only data is present.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }

    @Test
    public void pushIsShownOnTheLivetvChannelAndTheNextOneReplacesIt() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);

        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("livetv").getImportance());

        Bundle dataOnly = new Bundle();
        dataOnly.putString("playlist", "refresh");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        // A message with only data and no notification part posts nothing.
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(message("New channels", "Sports added"));
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("livetv", shown.getChannelId());
        assertEquals("New channels", shadowOf(shown).getContentTitle().toString());
        assertEquals("Sports added", shadowOf(shown).getContentText().toString());
        // A fixed drawable resource id is expected as the small icon.
        assertEquals(0x7f0801ae, shown.getSmallIcon().getResId());

        service.onMessageReceived(message("Update", "Playlist refreshed"));
        // Still one notification, so the later message reuses the earlier one's id and replaces it
        // instead of stacking.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Update", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
    }
}
