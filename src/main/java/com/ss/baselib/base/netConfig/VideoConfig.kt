package com.ss.baselib.base.netConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The video plan of the remote config: "shorts" plays the web feed, any other plan the iframe player.
 */
@Keep
data class VideoConfig(
    @SerializedName("video_plan") val videoPlan: String,
    @SerializedName("video_url") val videoUrl: String,
    @SerializedName("video_code") val videoCode: String?,
)
