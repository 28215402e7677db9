package com.torlavan.iptv.player.livetv;

import android.app.Application;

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
