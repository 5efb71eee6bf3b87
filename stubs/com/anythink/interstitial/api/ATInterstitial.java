/* Stand-in for the TopOn (AnyThink) ad SDK: only the members the app calls. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdStandIn;

public class ATInterstitial extends ATBaseAdStandIn {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) { super("Interstitial", placementId); }

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    public void load(Context context) { startLoad(); }

    @Override
    protected void onLoaded() { if (listener != null) listener.onInterstitialAdLoaded(); }

    /** Plays shown, video start/end, closed. */
    public void show(Activity activity) {
        ATAdInfo info = takeReady();
        if (info == null) return;
        // Nothing is displayed: the SDK shows the ad and calls close only once the user dismisses
        // it.
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdVideoStart(info);
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
