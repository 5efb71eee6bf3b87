/* Stand-in for the TopOn (AnyThink) ad SDK: only the members the app calls. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdStandIn;

public class ATSplashAd extends ATBaseAdStandIn {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        super("Splash", placementId);
        this.listener = listener;
    }

    public void loadAd() { startLoad(); }

    @Override
    protected void onLoaded() { listener.onAdLoaded(false); }

    /** Puts a plain view into the container, plays shown, then dismissed and takes the view out. */
    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = takeReady();
        if (info == null) return;
        View adView = container == null ? null : new View(container.getContext());
        if (adView != null) container.addView(adView);
        MAIN.post(() -> {
            listener.onAdShow(info);
            if (adView != null) container.removeView(adView);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }
}
