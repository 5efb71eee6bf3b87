/*
 * Forwards auction results to the bid held by a RewardBiddingAd listener. It turns the given
 * bidding's per-impression revenue back into a price by multiplying by 1000.
 */
package ads.bigo.open

import com.ss.baselib.base.ad.common.interf.IBidding
import com.ss.baselib.base.util.LogUtil
import sg.bigo.ads.api.AdBid

object BigoBiddingNotifier {
    fun notifyLoss(listener: RewardBiddingAd?, bidding: IBidding?) {
        if (bidding == null) return
        // Nothing is sent when either argument is null, when revenue is not above zero, or when
        // the listener has no bid. For example, revenue 0.002 is sent as 2.0.
        if (listener != null && bidding.revenue > 0) {
            LogUtil.d("applovin_sdk", "bogo notifyLoss " + bidding.statisticAdType + " network:" + bidding.network + ", revenueEcpm:" + bidding.revenue)
            val bid = listener.getBid()
            bid?.notifyLoss(bidding.revenue * 1000, bidding.network, AdBid.LOSS_REASON_LOWER_THAN_HIGHEST_PRICE)
        }
    }

    fun notifyWin(listener: RewardBiddingAd?, bidding: IBidding?) {
        if (bidding == null) return
        if (listener != null && bidding.revenue > 0) {
            LogUtil.d("applovin_sdk", "bogo notifyWin " + bidding.statisticAdType + " network:" + bidding.network + ", revenueEcpm:" + bidding.revenue)
            val bid = listener.getBid()
            bid?.notifyWin(bidding.revenue * 1000, bidding.network)
        }
    }
}
