/*
 * Keeps ad mediation settings in a map keyed by lowercased platform name, an underscore and ad
 * type, parsed from the JSON list that ShotConfigManager holds. init loads this map once, using a
 * built-in list chosen by country when that JSON is blank. It then observes the manager's state so
 * that each "state_success" reloads the map. getConfig turns caller-side names into the same key
 * and returns the stored entry, or an "off" entry when none matches.
 */
package ads.mediation.config

import android.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ss.baselib.base.netConfig.MediationConfig
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.unity.UnityBaseTool
import com.ss.baselib.base.util.LogUtil
import kotlin.jvm.internal.Ref
import java.lang.reflect.Type
import java.util.Locale

object MediationConfigManager {
    private const val TAG = "MediationConfig"
    /**
     * Written only by loadConfigs and read only by getConfig; keys look like "max_rewards".
     */
    private val mediationConfigs = ArrayMap<String, MediationConfig>()
    /**
     * The subclass keeps the List<MediationConfig> element type available to Gson at runtime,
     * which erasure would otherwise drop.
     */
    class MediationConfigListType : TypeToken<List<MediationConfig>>()
    
    // 平台常量
    private const val MAX_PLATFORM = "MAX"
    private const val ADMOB_PLATFORM = "admob"
    private const val TOPON_PLATFORM = "Topon"
    private const val BIGO_PLATFORM = "bigo"
    
    // 广告类型常量
    private const val AD_TYPE_OPEN = "open"
    private const val AD_TYPE_REWARDS = "rewards"
    private const val AD_TYPE_INTER = "inter"
    
    // 默认配置JSON - bigo广告关闭
    private const val FALLBACK_CONFIG_BIGO_OFF = """[{"mediation":"MAX","ad_type":"open","switch":"off","lazy_init":"-"},{"mediation":"MAX","ad_type":"rewards","switch":"on","lazy_init":1},{"mediation":"MAX","ad_type":"inter","switch":"on","lazy_init":2},{"mediation":"Topon","ad_type":"open","switch":"off","lazy_init":"-"},{"mediation":"Topon","ad_type":"rewards","switch":"on","lazy_init":1},{"mediation":"Topon","ad_type":"inter","switch":"on","lazy_init":2},{"mediation":"bigo","ad_type":"open","switch":"off","lazy_init":"-"},{"mediation":"bigo","ad_type":"rewards","switch":"off","lazy_init":"-"},{"mediation":"bigo","ad_type":"inter","switch":"off","lazy_init":"-"},{"mediation":"admob","ad_type":"open","switch":"off","lazy_init":"-"}]"""
    
    // 默认配置JSON - bigo广告开启
    private const val FALLBACK_CONFIG_BIGO_ON = """[{"mediation":"MAX","ad_type":"open","switch":"off","lazy_init":"-"},{"mediation":"MAX","ad_type":"rewards","switch":"on","lazy_init":1},{"mediation":"MAX","ad_type":"inter","switch":"on","lazy_init":2},{"mediation":"Topon","ad_type":"open","switch":"off","lazy_init":"-"},{"mediation":"Topon","ad_type":"rewards","switch":"on","lazy_init":1},{"mediation":"Topon","ad_type":"inter","switch":"on","lazy_init":2},{"mediation":"bigo","ad_type":"open","switch":"off","lazy_init":"-"},{"mediation":"bigo","ad_type":"rewards","switch":"on","lazy_init":1},{"mediation":"bigo","ad_type":"inter","switch":"on","lazy_init":2},{"mediation":"admob","ad_type":"open","switch":"off","lazy_init":"-"}]"""

    /**
     * The two boxes are the ones init created, so the writes here go into the same holders the
     * observer closure keeps.
     */
    private fun onStateChanged(jsonStr: Ref.ObjectRef<String>, country: Ref.ObjectRef<String>,
                               state: String?) {
        // A null state and every other state are ignored, so only a successful update reloads.
        if (state != "state_success") return
        jsonStr.element = ShotConfigManager.getInstance().mediationConfig
        // Country is read again here because it may differ from the one init saw.
        if (jsonStr.element.isBlank()) {
            country.element = UnityBaseTool.country()
            jsonStr.element = 
                if (country.element.equals("ru", ignoreCase = true) || 
                    country.element.equals("us", ignoreCase = true)) {
                    // ru、us地区bigo广告关闭
                    FALLBACK_CONFIG_BIGO_OFF
                } else {
                    // 其他情况bigo广告开启
                    FALLBACK_CONFIG_BIGO_ON
                }
            LogUtil.e(TAG, "mediationConfig 为空，使用默认配置 " + jsonStr.element)
        }
        // Entries are written over the current map, so any platform and type pair missing from the
        // new JSON keeps its earlier value.
        loadConfigs(jsonStr.element, false);
    }

    private fun loadConfigs(json: String, isInit: Boolean){
        val type: Type = MediationConfigListType().getType()
        // Malformed JSON is logged and treated as an empty list, which leaves the map unchanged.
        val configs: List<MediationConfig> = try {
            Gson().fromJson(json, type)
        } catch (e: java.lang.Exception) {
            LogUtil.e(TAG, "解析mediationConfig失败，json = $json")
            listOf()
        }
        if (configs.isEmpty()) {
            return
        }
        //将配置存入map
        for (config: MediationConfig in configs) {
            // Gson can leave this null despite the Kotlin type, so such entries are skipped rather
            // than turned into a key.
            if (config.mediation == null) continue
            // Same key form that getConfig builds: "Topon" with "inter" gives "topon_inter". If a
            // pair repeats within one list, the later entry wins.
            val key = config.mediation.lowercase(Locale.ROOT) + "_" + config.adType
            mediationConfigs[key] = config
        }
    }

    fun getConfig(adPlatform: String, adType: String): MediationConfig {
        // Only the exact strings "MAX", "Admob" and "Bigo" are matched; any other value, including
        // "max", falls to Topon.
        var platform = when (adPlatform) {
            "MAX" -> MAX_PLATFORM
            "Admob" -> ADMOB_PLATFORM
            "Bigo" -> BIGO_PLATFORM
            else -> TOPON_PLATFORM
        }
        // The caller's "reward" maps to the stored "rewards"; anything other than "open" or
        // "reward" reads the inter entry.
        val type = when (adType) {
            "open" -> AD_TYPE_OPEN
            "reward" -> AD_TYPE_REWARDS
            else -> AD_TYPE_INTER
        }
        // For example, ("Bigo", "reward") looks up "bigo_rewards", which is the switch "on"
        // element under the bigo-on fallback. A miss returns a new, unstored MediationConfig built
        // from the platform, type, "off" and "0".
        return mediationConfigs.getOrElse(platform.lowercase(Locale.ROOT) + "_" + type) {
            MediationConfig(platform, type, "off", "0")
        }
    }

    // 读取缓存配置（为空时使用默认配置），并监听配置更新
    fun init() {
        // These boxes are captured by the observer below, so later updates overwrite them.
        val country: Ref.ObjectRef<String> = Ref.ObjectRef()
        country.element = UnityBaseTool.country()
        var jsonStr: Ref.ObjectRef<String> = Ref.ObjectRef()
        jsonStr.element = ShotConfigManager.getInstance().mediationConfig
        if (jsonStr.element.isBlank()) {
            jsonStr.element = 
                if (country.element.equals("ru", ignoreCase = true) || 
                    country.element.equals("us", ignoreCase = true)) {
                    // ru、us地区bigo广告关闭
                    FALLBACK_CONFIG_BIGO_OFF
                } else {
                    // 其他情况bigo广告开启
                    FALLBACK_CONFIG_BIGO_ON
                }
        }
        loadConfigs(json = jsonStr.element, isInit = true)
        // The observer is never removed, so each call to init adds one more observer and one more
        // reload per success.
        ShotConfigManager.getInstance().stateLD.observeForever {
            onStateChanged(jsonStr, country, it)
        }
    }
}
