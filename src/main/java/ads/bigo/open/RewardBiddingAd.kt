/*
 * Extends the bidding contract so callers can read the Bigo AdBid.
 */
package ads.bigo.open

import com.ss.baselib.base.ad.common.interf.IBidding
import sg.bigo.ads.api.AdBid

interface RewardBiddingAd : IBidding {
    fun getBid(): AdBid?
}
