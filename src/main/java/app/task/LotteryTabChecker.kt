/*
 * Hands the lottery tab visibility decision entirely to ShotConfigManager.
 */
package app.task

import com.ss.baselib.base.netConfig.ShotConfigManager

object LotteryTabChecker {
    fun canShowLotteryTab2() = ShotConfigManager.getInstance().canShowLotteryTab()
}
