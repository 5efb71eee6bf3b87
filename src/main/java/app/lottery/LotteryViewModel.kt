/*
 * Runs a twelve-slot prize wheel. It builds the slot list once and picks a weighted random landing
 * slot. Spin, coin and mode values live in DeviceIdentity, so every count is read fresh from there
 * and not held in the ViewModel. requestSpin sets play mode and pickResultIndex only chooses a
 * slot without writing anything. release applies the count changes, and resetIfNeeded and
 * clearLotteryState are the other calls that change stored values.
 */
package app.lottery

import androidx.lifecycle.ViewModel
import app.reward.cards.ScratchCardManager
import baselib.util.storage.DeviceIdentity
import com.garlania.money.reward.free.R
import com.ss.baselib.base.util.LogUtil
import kotlin.random.Random

class LotteryViewModel : ViewModel() {
    /**
     * Built by WheelItemsFactory on first access and reused afterwards, so the indices returned by
     * pickResultIndex always refer to this same list.
     */
    private val wheelItems: List<MarqueeItemData> by lazy(WheelItemsFactory)

    fun resetIfNeeded() {
        // Resets when no spin and no coin are left, or whenever ScratchCardManager reports an
        // invalid state, whatever the counts are.
        if ((getSpinCount() == 0 && getCoinCount() == 0) || !ScratchCardManager.isStateValid()) {
            resetState()
        }
    }

    private fun resetState() {
        // Only the mode and the spin count are reset; the stored coin count is left as it is.
        DeviceIdentity.setMode(RESET_MODE)
        DeviceIdentity.setSpinCount(0)
    }

    fun getItems(): List<MarqueeItemData> {
        return wheelItems
    }

    fun getCoinCount(): Int {
        return DeviceIdentity.getCoinCount()
    }

    fun getSpinCount(): Int {
        return DeviceIdentity.getSpinCount()
    }

    fun hasCoins(): Boolean {
        return getCoinCount() > 0
    }

    /**
     * Draws 0..99 and maps bands to slots: 5% apple at slot 2, 5% orange at 7, 10% lemon at 0 or
     * 6, 15% bell at 3 or 9, 20% watermelon at 4 or 10, 25% star at 5 or 11, 15% seven at 8 and 5%
     * bar at 1. Each paired branch picks between two slots that hold the same item, so the coin
     * flip changes where the wheel stops but not the reward. For example, a draw of 42 lands on
     * slot 4 or 10, and both pay 2000.
     */
    fun pickResultIndex(): Int {
        val randomInt = Random.nextInt(100)
        var index = 10

        when {
            randomInt < 5 -> index = 2
            randomInt < 10 -> index = 7
            randomInt < 20 -> index = if (Random.nextBoolean()) WHEEL_SLOT_0 else WHEEL_SLOT_6
            randomInt < 35 -> index = if (Random.nextBoolean()) WHEEL_SLOT_3 else WHEEL_SLOT_9
            randomInt < 55 -> index = if (Random.nextBoolean()) WHEEL_SLOT_4 else WHEEL_SLOT_10
            randomInt < 80 -> index = if (Random.nextBoolean()) WHEEL_SLOT_5 else WHEEL_SLOT_11
            randomInt < 95 -> index = 8
            else -> index = WHEEL_SLOT_1
        }
        // This block only runs when DEBUG is on, and it also indexes the item list with the chosen
        // slot.
        if (DEBUG) {
            LogUtil.i(TAG, "randomInt范围：" + "Apple [0, 5), Oranges[5, 10), Lemon[10, 20), Bells[20, 55), " + "Watermelon[55, 80), Star[80, 95), BAR[95, 100)")
            LogUtil.d(TAG, "randomInt = " + randomInt + ", resultIndex = " + index + ", 预期奖励: " + getItems()[index].rewardAmount)
        }
        return index
    }

    fun requestSpin() {
        DeviceIdentity.setMode(PLAY_MODE)
    }

    /** A spin ended with a reward: it uses one ticket and counts as one spin of the day. */
    fun release() {
        // Both values are recomputed from the current stored counts, e.g. 3 coins and 1 spin are
        // written back as 2 tickets and progress 2.
        DeviceIdentity.setLotteryTickets(getCoinCount() - 1)
        DeviceIdentity.setLotteryProgress(getSpinCount() + 1)
    }

    fun clearLotteryState() {
        DeviceIdentity.clearLotteryState()
    }

    /**
     * Serves as the lazy initializer. Slot order matters because pickResultIndex returns positions
     * in this list, not items.
     */
    private object WheelItemsFactory : () -> ArrayList<MarqueeItemData  > {
        override fun invoke(): ArrayList<MarqueeItemData  > {
            val apple = MarqueeItemData(R.drawable.wheel_apple, 500)
            val orange = MarqueeItemData(R
            .drawable.wheel_orange, 1000)
            val lemon = MarqueeItemData(R.drawable.wheel_lemon, 1500)
            val bell = MarqueeItemData(R.drawable.wheel_bell, 2000)
            val watermelon = MarqueeItemData(R.drawable.wheel_watermelon, 2000)
            val star = MarqueeItemData(R.drawable.wheel_star, 3000)
            val seven = MarqueeItemData(R.drawable.wheel_seven, 4000)
            val bar = MarqueeItemData(R.drawable.wheel_bar, 20000)

            // Twelve entries in wheel order. Lemon, bell, watermelon and star each appear twice as
            // the same instance, at positions 0/6, 3/9, 4/10 and 5/11.
            return ArrayList<MarqueeItemData>().apply {
                this += lemon
                this += bar
                this += apple
                this += bell
                this += watermelon
                this += star
                this += lemon
                this += orange
                this += seven
                this += bell
                this += watermelon
                this += star
            }
        }
    }

    companion object {
        /**
         * Kept false, which turns off the log calls in pickResultIndex.
         */
        private val DEBUG = false
        const val TAG = "LotteryViewModel"
        /**
         * Mode values written to DeviceIdentity by requestSpin and resetState.
         */
        const val PLAY_MODE = 3
        const val RESET_MODE = 5


        // 转盘卡槽排列顺序（12个）
        private const val WHEEL_SLOT_0 = 0
        private const val WHEEL_SLOT_1 = 1
        private const val WHEEL_SLOT_2 = 2
        private const val WHEEL_SLOT_3 = 3
        private const val WHEEL_SLOT_4 = 4
        private const val WHEEL_SLOT_5 = 5
        private const val WHEEL_SLOT_6 = 6
        private const val WHEEL_SLOT_7 = 7
        private const val WHEEL_SLOT_8 = 8
        private const val WHEEL_SLOT_9 = 9
        private const val WHEEL_SLOT_10 = 10
        private const val WHEEL_SLOT_11 = 11
    }
}
