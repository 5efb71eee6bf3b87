/* Stand-in for the AppLovin MAX SDK: only the members the app calls. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ready;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) { this.adUnitId = adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public boolean isReady() { return ready != null; }

    public void loadAd() {
        if (destroyed) return;
        MAIN.post(() -> {
            ready = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL, AppLovinSdk.revenueOf(adUnitId));
            if (listener != null) listener.onAdLoaded(ready);
        });
    }

    /** Plays displayed, then hidden. */
    public void showAd(String placement) {
        MaxAd ad = ready;
        if (ad == null || destroyed) return;
        ready = null;
        // Nothing is shown and the placement is ignored; MAX shows the ad and calls onAdHidden
        // only when the user closes it.
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        ready = null;
    }
}
