package com.garlania.money.reward.free

import androidx.lifecycle.ProcessLifecycleOwner
import app.util.AppPrefs
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.netConfig.ShotConfigManager

/**
 * The app's Application: the base library's context and activity tracking, the process
 * lifecycle helper, and the start-up work that nothing else does.
 */
class RewardApp : BaseLibApp() {
    override fun onCreate() {
        super.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleHelper())
        AppPrefs.recordFirstOpen()
        ShotConfigManager.getInstance().getShotConfigs(false)
    }
}
