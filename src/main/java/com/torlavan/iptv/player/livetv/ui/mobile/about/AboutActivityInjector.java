package com.torlavan.iptv.player.livetv.ui.mobile.about;

import about.AboutPresenter;

public abstract class AboutActivityInjector {

    /**
     * Sets the presenter field directly; it must run before onCreate reaches attachView.
     */
    public static void setPresenter(AboutActivity about, AboutPresenter presenter) {
        about.presenter = presenter;
    }
}
