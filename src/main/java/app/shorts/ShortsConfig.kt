/*
 * Supplies the Shorts video configuration: a default built lazily, plus a parser for the JSON
 * string held by ShotConfigManager. Callers try parseVideoConfig first and fall back to
 * videoConfig2 when it yields null.
 */
package app.shorts

import com.google.gson.Gson
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.netConfig.VideoConfig

/**
 * 与Shorts模块相关的配置信息
 */
class ShortsConfig {
    /**
     * Built once per ShortsConfig instance on the first read of videoConfig2, then reused on every
     * later read.
     */
    private val configLazy: Lazy<VideoConfig> = lazy(DefaultVideoConfigFactory)

    val videoConfig2: VideoConfig
        get() {
            return configLazy.value
        }

    object DefaultVideoConfigFactory : () -> VideoConfig {
        override fun invoke(): VideoConfig {
            return VideoConfig("shorts", BLANK_URL, "")
        }
    }

    /**
     * 解析视频配置，为空或解析失败时返回null
     */
    fun parseVideoConfig(): VideoConfig? {
        val videoConfig = ShotConfigManager.getInstance().videoConfig
        if (videoConfig.isNullOrBlank()) {
            return null
        }
        // Any exception thrown while parsing malformed JSON is caught and turned into null, the
        // same result as a missing or blank string.
        return try {
            Gson().fromJson(videoConfig, VideoConfig::class.java)
        } catch (e: Exception) {
            null
        }
    }


    companion object {
        const val TAG = "ShortsModel"
        const val ENABLED = true
        const val DISABLED = false
        const val CHECK_ENABLED = false
        private val DEBUG = false
        const val BLANK_URL = "about:blank"
        const val SHORTS_URL = "https://m.youtube.com/shorts"

        /**
         * 默认视频
         */
        const val DEFAULT_VIDEO_ID = "8BhEZ6vwGA0"

        /**
         * 默认视频节点前缀
         */
        const val EMBED_URL_PREFIX = "http://www.youtube.com/embed/"
        fun isDebug(): Boolean {
            return DEBUG
        }
    }
}
