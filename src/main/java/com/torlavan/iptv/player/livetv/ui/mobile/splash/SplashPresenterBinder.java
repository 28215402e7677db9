/*
 * Assigns a SplashPresenter directly to a SplashActivity's package-private presenter field.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.splash;

import splashscreen.SplashPresenter;

public abstract class SplashPresenterBinder {

    public static void setPresenter(SplashActivity activity, SplashPresenter presenter) {
        activity.presenter = presenter;
    }
}
