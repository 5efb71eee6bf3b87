package sdk.ads.setup.loader

import ads.mediation.config.MediationConfigManager
import ads.topon.TopOnAdUtil
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityTool

/**
 * Loads the per-network ad switches (remote config or its built-in fallback) once, before any ad
 * unit is built. A remote config that arrives later refreshes them and loads the open ad, which
 * the splash waits for when it started without a config.
 */
object AdConfigLoader {
    private var loaded = false

    @JvmStatic
    fun load() {
        if (loaded) return
        loaded = true
        MediationConfigManager.init()
        ShotConfigManager.getInstance().stateLD.observeForever { state ->
            if (state == ShotConfigManager.STATE_SUCCESS) {
                TopOnAdUtil.resetErrorAndLoad("open", BaseLibApp.getAppContext())
                UnityTool.getBigoOpenAdTool()?.loadAd()
            }
        }
    }
}
