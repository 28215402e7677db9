package com.torlavan.iptv.player.livetv;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.squareup.picasso.Picasso;

import app.di.AppModule;
import injection.AppComponent;
import injection.AppComponentImpl;

/**
 * The application: builds the app component once, when the process starts, and one Picasso for
 * every image load.
 */
public class ThisApp extends Application {
    private static ThisApp instance;
    private static Picasso picasso;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        picasso = null;
        appComponent = AppComponentImpl.builder().setModule(new AppModule(this)).build();
        appComponent.injectApp(this);
        createNotificationChannel();
    }

    /** The channel "livetv" that push messages are posted on (MyFirebaseMessagingService). */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("livetv",
                    getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static synchronized Picasso getPicasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(instance).build();
        }
        return picasso;
    }
}
