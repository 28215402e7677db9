// Stand-in for the AppLovin MAX SDK (not served by any package registry): a banner view that loads
// nothing. loadAd reports "no fill" to its listener on the main thread, as a banner without an ad would.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class MaxAdView extends FrameLayout {
    private static final int NO_FILL = 204;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, this requests nothing: it always posts onAdLoadFailed with code 204 to the
     * main thread, skipped after destroy.
     */
    public void loadAd() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(NO_FILL));
            }
        });
    }

    // Nothing to refresh: this stand-in serves no ads.
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }
}
