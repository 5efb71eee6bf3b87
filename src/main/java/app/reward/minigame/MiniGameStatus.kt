/*
 * Keeps mini-game bubble counters in CacheStore and decides from them whether bubbles may appear.
 * Rewards count against a daily cap and a lifetime cap; getRemainingLimit takes the smaller
 * remainder, and isBubbleEnabled needs the money switch on plus more than 100 left.
 * saveRewardCount adds each reward to both counters and to MoneyManager's total.
 */
package app.reward.minigame

import app.util.CacheStore
import com.ss.baselib.base.util.LogUtil

object MiniGameStatus {
    const val KEY_BALL_COUNT = "key_game_ball_money_count"
    const val KEY_BALL_DAY_COUNT = "key_game_ball_money_day_count"
    const val TOTAL_LIMIT = 2800000
    const val DAILY_LIMIT = 200000
    const val KEY_LAST_AD_SHOW = "last_show_ad_bubble_game"

    const val KEY_FIRST_SMALL_CLICK = "key_game_first_click_small_bubble"
    const val KEY_FIRST_BIG_CLICK = "key_game_first_click_big_bubble"

    /**
     * Returns true only the first time for a given key, because the stored 0 becomes 1 and later
     * calls return false.
     */
    fun consumeFirstClick(key: String?): Boolean {
        val cache = CacheStore.getInstance()
        val flag = cache.getInt(key, 0)
        if (flag == 0) {
            cache.putInt(key, 1)
            return true
        }
        return false
    }

    /**
     * Flips the stored flag and returns the value from before the flip, so successive calls
     * alternate false, true, false, starting from false.
     */
    fun toggleAdBubble(): Boolean {
        val cache = CacheStore.getInstance()
        val state = cache.getBoolean(KEY_LAST_AD_SHOW, false)
        cache.putBoolean(KEY_LAST_AD_SHOW, !state)
        return state
    }

    fun resetDayCount() {
        CacheStore.getInstance().putInt(KEY_BALL_DAY_COUNT, 0)
    }

    // Smaller of what is left for today and what is left overall
    fun getRemainingLimit(): Int {
        // When the daily counter is inactive, the stored day count is ignored and the full 200000
        // applies. For example, a day count of 150000 and a total of 2790000 give min(50000,
        // 10000) = 10000.
        val remainDaily = if (!MoneyManager.isDailyCounterActive()) {
            DAILY_LIMIT
        } else {
            DAILY_LIMIT - CacheStore.getInstance().getInt(KEY_BALL_DAY_COUNT, 0)
        }
        val remainTotal = TOTAL_LIMIT - CacheStore.getInstance().getInt(KEY_BALL_COUNT, 0)
        return if (remainDaily < remainTotal) remainDaily else remainTotal
    }

    fun isBubbleEnabled(): Boolean {
        if (!MoneyManager.isMoneyEnabled()) {
            LogUtil.i("TAG", "getMoneyBubbleStatus: ----- false")
            return false
        } else {
            LogUtil.i("TAG", "getMoneyBubbleStatus: ----- true")
        }
        val limitTotal = getRemainingLimit()
        // The comparison is strictly greater than, so a remaining limit of exactly 100 disables
        // bubbles.
        return limitTotal > 100
    }

    fun isGameAvailable(): Boolean {
        return MoneyManager.recordBubbleClick()
    }

    /**
     * When the daily counter is inactive, the day count is overwritten with count instead of added
     * to; the lifetime count is always incremented. The return value is MoneyManager's total, not
     * the CacheStore counts.
     */
    fun saveRewardCount(count: Int): Int {
        val cache = CacheStore.getInstance()
        if (!MoneyManager.isDailyCounterActive()) {
            cache.putInt(KEY_BALL_DAY_COUNT, count)
        } else {
            val total = cache.getInt(KEY_BALL_DAY_COUNT, 0)
            cache.putInt(KEY_BALL_DAY_COUNT, total + count)
        }
        val totalPrev = cache.getInt(KEY_BALL_COUNT, 0)
        cache.putInt(KEY_BALL_COUNT, totalPrev + count)
        val result = MoneyManager.addTotalMoneyCount(count)
        val cnt = MoneyManager.getTotalMoneyCount()
        LogUtil.d("-------------saveRewordCount: -----all = $cnt--saveResult = $result")
        return cnt
    }
}
