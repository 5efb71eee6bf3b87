/* Stand-in for the AppLovin MAX SDK: only the members the app calls. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

/** A banner view: each load fills it and pays its revenue once it is on screen and refreshing. */
public class MaxAdView extends FrameLayout {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    /**
     * Starts false, so a loaded ad is not displayed until startAutoRefresh; MAX banners refresh by
     * default, and this view never reloads by itself.
     */
    private boolean refreshing;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }

    /**
     * Ignored here.
     */
    public void setPlacement(String placement) { }

    public void loadAd() {
        MAIN.post(() -> {
            loaded = new MaxAd(adUnitId, MaxAdFormat.BANNER, AppLovinSdk.revenueOf(adUnitId));
            if (listener != null) listener.onAdLoaded(loaded);
            display();
        });
    }

    public void startAutoRefresh() {
        refreshing = true;
        MAIN.post(this::display);
    }

    public void stopAutoRefresh() { refreshing = false; }

    public void destroy() {
        refreshing = false;
        loaded = null;
    }

    private void display() {
        MaxAd ad = loaded;
        if (ad == null || !refreshing || getParent() == null) return;
        loaded = null;
        if (listener != null) listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }
}
