// Stand-in for SafeDK (code its build plugin injects; not served by any package registry): the bridge
// call that wraps destroying a MAX banner.
package com.safedk.android.internal.special;

import com.applovin.mediation.ads.MaxAdView;

public class SpecialsBridge {
    public static void maxAdViewDestroy(MaxAdView view) {
        view.destroy();
    }
}
