/*
 * Writes a presenter straight into the activity's package-visible field, outside any constructor.
 */
package com.torlavan.iptv.player.livetv.ui.mobile.welcome;

import welcome.WelcomePresenter;

public abstract class WelcomeInjector {
    public static void setPresenter(WelcomeActivity activity, WelcomePresenter presenter) {
        activity.presenter = presenter;
    }
}
