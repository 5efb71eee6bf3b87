/*
 * Shows a full-screen video ad after a cash-out succeeds, through UnityTool under the
 * "cash_out_success" name.
 */
package app.base.lib.feature.ads

import android.app.Activity
import com.ss.baselib.base.ad.common.adListener.AdCloseListener
import com.ss.baselib.base.unity.UnityTool

object AdManager {

    /** Shows the interstitial after a cash-out success. */
    @JvmStatic
    fun showInterstitialByCategory(activity: Activity, listener: AdCloseListener?) {
        // A null listener is replaced by one that does nothing, so UnityTool always receives a
        // listener.
        UnityTool.showFullVideoAD(false, "cash_out_success", listener ?: AdCloseListener { })
    }
}
