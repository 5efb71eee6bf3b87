/* Stand-in for the TopOn (AnyThink) ad SDK: only the members the app calls. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATBaseAdStandIn;

public class ATRewardVideoAd extends ATBaseAdStandIn {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) { super("RewardedVideo", placementId); }

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }

    public void load(Context context) { startLoad(); }

    @Override
    protected void onLoaded() { if (listener != null) listener.onRewardedVideoAdLoaded(); }

    /** Plays start, reward, end, closed. */
    public void show(Activity activity) {
        ATAdInfo info = takeReady();
        if (info == null) return;
        // Nothing is displayed and the reward always fires; the SDK plays the video and closes
        // only when the user dismisses it.
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
