/*
 * Logs each per-source bidding and loading event that the TopOn SDK reports for one open ad, under
 * that ad's log tag. Failures are logged as errors with the full error info, and nothing here
 * changes the ad's state.
 */
package ads.topon

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.ATAdSourceStatusListener
import com.anythink.core.api.AdError
import com.ss.baselib.base.util.LogUtil

class TopOnOpenSourceListener(private val openAd: TopOnOpenAd) : ATAdSourceStatusListener {

    override fun onAdSourceAttempt(adInfo: ATAdInfo?) {
        LogUtil.i(openAd.tag, "onAdSourceAttempt adInfo = $adInfo")
    }

    override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo?) {
        LogUtil.i(openAd.tag, "onAdSourceBiddingAttempt adInfo = $adInfo")
    }

    override fun onAdSourceBiddingFail(adInfo: ATAdInfo?, error: AdError?) {
        LogUtil.e(openAd.tag, "onAdSourceBiddingFail adInfo = $adInfo, error = ${error?.fullErrorInfo}")
    }

    override fun onAdSourceBiddingFilled(adInfo: ATAdInfo?) {
        LogUtil.i(openAd.tag, "onAdSourceBiddingFilled adInfo = $adInfo")
    }

    override fun onAdSourceLoadFail(adInfo: ATAdInfo?, error: AdError?) {
        LogUtil.e(openAd.tag, "onAdSourceLoadFail  adInfo = $adInfo, error = ${error?.fullErrorInfo}")
    }

    override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {
                // The revenue shown is the ad's curRevenue, which is set only in onAdLoaded, so at
                // a source fill it may still hold the value from an earlier load.
                LogUtil.i(openAd.tag, "onAdSourceLoadFilled adInfo = $adInfo, curRevenue = ${openAd.revenue}")
    }

}
