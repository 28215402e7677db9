package com.torlavan.iptv.player.livetv.ui.mobile.about;

import app.base.Presenter2;

public abstract class AboutActivityInjector {

    /**
     * Sets presenter2 directly; it must run before onCreate reaches attachView.
     */
    public static void setPresenter(AboutActivity about, Presenter2 presenter) {
        about.presenter2 = presenter;
    }
}
