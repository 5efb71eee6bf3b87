/*
 * Reacts only to stop and destroy events of the observed owner; the other overrides just call the
 * defaults. Destroy ends cash-out tracking, while stop pauses it and then reads the money total
 * and bonus to log and report them.
 */
package com.garlania.money.reward.free

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.WithdrawHelper
import audio.bgm.CashOutTracker
import app.reward.minigame.MoneyManager
import analytics.EventTracker
import com.ss.baselib.base.util.LogUtil

class AppLifecycleHelper : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        CashOutTracker.instance.stopTracking()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        CashOutTracker.instance.pauseTracking()
        val coinCount = MoneyManager.getTotalMoneyCount()
        val bonus = WithdrawHelper.getInstance().getBonus()
        // The bonus is reported in compact formatted form, while the money total below is sent as
        // its plain string.
        val bonusValue = AmountFormatter.formatCompactNumber(bonus)
        LogUtil.i(
            "TAG",
            "onStop: --------------- $coinCount ---- coin = $bonusValue"
        )
        // The event fires on every stop, so each time the app goes to the background one account
        // snapshot is sent.
        EventTracker.track("user_account", null, bonusValue, coinCount.toString())
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }
}
