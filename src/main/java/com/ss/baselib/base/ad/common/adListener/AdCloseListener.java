package com.ss.baselib.base.ad.common.adListener;

/**
 * Called once an interstitial has closed; fromAd is false when no ad could be shown.
 */
public interface AdCloseListener {
    void adClose(boolean fromAd);
}
