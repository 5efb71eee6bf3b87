package com.ss.baselib.base.ad.common.adListener;

/**
 * Called once a rewarded (or open) ad has closed: fromAd tells whether an ad was shown, rewardCount
 * whether the viewer earned the reward (1) or not (0).
 */
public interface RewardAdCloseListener {
    void adClose(boolean fromAd, int rewardCount);
}
