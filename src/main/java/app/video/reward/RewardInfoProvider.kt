/*
 * Builds a WatchVideoRewardInfo from the watch-video count held by WithdrawHelper. The count
 * indexes a fixed per-step reward table and selects the bracket for two further sets of figures.
 */
package app.video.reward

import app.cashout.adapter.WithdrawHelper

object RewardInfoProvider {
    /**
     * Fifty entries, indexed 0..49 by the watch count.
     */
    private val rewardTable = arrayOf(
            5, 4, 3, 2, 1,
            10, 9, 8, 7, 6,
            5, 4, 3, 2, 1,
            15, 14, 13, 12, 11,
            10, 9, 8, 7, 6,
            5, 4, 3, 2, 1,
            20, 19, 18, 17, 16,
            15, 14, 13, 12, 11,
            10, 9, 8, 7, 6,
            5, 4, 3, 2, 1

    )

    fun getRewardInfo(): WatchVideoRewardInfo {
        val idx = WithdrawHelper.getInstance().getWatchVideoNum()
        // Counts outside 0..49 give a reward of 0.
        val reward = rewardTable.getOrElse(idx) { 0 }

        val totalNeed = if (idx in 0..5) {
            Pair(10000, 2000 * idx)
        } else if (idx in 6..15) {
            // Integer division makes the value rise in steps: idx 6 gives 10000, and idx 7 gives
            // 10000 + 1*4000 = 14000.
            Pair(20000, 10000 + (idx - 5) / 2 * 4000)
        } else if (idx in 16..30) {
            Pair(30000, 30000 + (idx - 15) / 3 * 6000)
        } else {
            // Any count above 30, and any negative count, falls into this branch.
            Pair(40000, 60000 + (idx - 30) / 4 * 8000)
        }

        val needSlide = if (idx in 0..4) {
            Triple(10000, 5, 0)
        } else if (idx in 5..14) {
            Triple(20000, 10, 5)
        } else if (idx in 15..29) {
            Triple(30000, 15, 15)
        } else if (idx in 30..49) {
            Triple(40000, 20, 30)
        } else {
            Triple(40000, 0, 50)
        }

        // Arguments are positional, so leftOverCount receives reward and reward receives
        // totalNeed.first. Example with idx 7: (8, 20000, 20000, 14000, 10, 5).
        return WatchVideoRewardInfo(reward, totalNeed.first, needSlide.first, totalNeed.second, needSlide.second, needSlide.third)
    }
}
