package com.ss.baselib.base.netConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The mini-game addresses of the remote config: the games' home page and the "more games" page.
 */
@Keep
data class MiniGameInfo(
    @SerializedName("home_page") val homePage: String? = null,
    @SerializedName("game_format") val gameFormat: String? = null,
)
