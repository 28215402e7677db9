/*
 * Turns incoming push messages that carry a notification part into a local notification.
 * onMessageReceived drops data-only messages and passes the title and body to showNotification,
 * which builds an auto-cancelling notification tinted with the primary colour. Every notification
 * uses id 1, so a newer message replaces the one still on screen.
 */
package com.torlavan.iptv.player.livetv.service;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.torlavan.iptv.player.livetv.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private void showNotification(String title, String text) {
        // Channel id "livetv" must already be registered for the notification to appear on Android
        // 8 and later. Priority 1 is NotificationCompat.PRIORITY_HIGH.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "livetv").setSmallIcon(R.drawable.ic_notification).setContentTitle(title).setContentText(text).setAutoCancel(true).setColor(ContextCompat.getColor(this, R.color.colorPrimary)).setShowWhen(true).setPriority(1);
        NotificationManagerCompat.from(this).notify(1, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A data-only message has no notification part, so nothing is shown for it.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        // Title or body may be absent, and the notification is then built without that text.
        showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
    }
}
