/*
 * Holds Shorts screen state: visibility and hidden flags as LiveData, a plain active flag, and a
 * persisted flag for the fixed-ball guide. The video config starts null and refreshVideoConfig
 * fills it. getVideoConfigOrDefault and getVideoPlan2 read it and fall back to ShortsConfig's
 * default until a parse succeeds.
 */
package app.shorts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.CacheStore
import com.ss.baselib.base.netConfig.VideoConfig
import com.ss.baselib.base.util.LogUtil

/**
 * Shorts的顶层 ViewModel
 */
class ShortsViewModel : ViewModel() {
    /**
     * 懒加载[ShortsConfig]实例
     */
    private object ShortsConfigFactory : () -> ShortsConfig {
        override fun invoke(): ShortsConfig {
            return ShortsConfig()
        }
    }

    /**
     * No ShortsConfig exists until a method that needs the config is first called.
     */
    private val configHolder = lazy(ShortsConfigFactory)
    private val shortsConfig: ShortsConfig
        get() {
            return configHolder.value
        }

    /**
     * 是否可见
     */
    private val visibleLiveData = MutableLiveData<Boolean>(true)

    /**
     * 当hidden发生改变的时候需要通知
     */
    private val hiddenLiveData = MutableLiveData(false)

    /**
     * 是否处于Shorts的视频播放
     */
    private var shortsActive = false
    /**
     * Null until refreshVideoConfig parses a config, and set back to null whenever a later parse
     * fails.
     */
    private var videoConfig: VideoConfig? = null

    fun getHiddenLiveData(): MutableLiveData<Boolean> {
        return hiddenLiveData
    }
    private val guideShownKey = "key_bool_shown_fixed_ball_click_guide"

    /**
     * Reads the flag persisted under guideShownKey, and returns false until setFixedBallGuideShown
     * stores a value.
     */
    fun isFixedBallGuideShown(): Boolean {
        return CacheStore.getInstance().getBoolean(guideShownKey, false)
    }

    fun getVisibleLiveData(): MutableLiveData<Boolean> {
        return visibleLiveData
    }

    fun getVideoPlan2(): String {
        return getVideoConfigOrDefault().videoPlan
    }

    fun getVideoConfigOrDefault(): VideoConfig {
        return videoConfig?:shortsConfig.videoConfig2
    }

    fun isShortsActive(): Boolean {
        return shortsActive
    }

    fun refreshVideoConfig() {
        this.videoConfig =  shortsConfig.parseVideoConfig()
        if (ShortsConfig.isDebug()){
            LogUtil.d(ShortsConfig.TAG,"当前视频配置：$videoConfig")
        }
    }

    fun setFixedBallGuideShown(shown:Boolean){
        CacheStore.getInstance().putBoolean(guideShownKey,shown)
    }

    fun setShortsActive(active: Boolean) {
        shortsActive = active
    }
}
