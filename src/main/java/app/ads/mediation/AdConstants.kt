/*
 * Holds compile-time constants for the mediation code: a debug flag, the media app ID, three ad
 * unit IDs and two start-type labels, hot and cold.
 */
package app.ads.mediation

object AdConstants {
    // 测试模式标记
    const val DEBUG_MODE = false

    // 媒体ID
    const val APP_ID: String = "YOUR_APP_ID"

    /**
     * 广告位ID
     */
    const val UNIT_ID_ONE: String = "YOUR_UNIT_ID_1"

    /**
     * 广告位ID
     */
    const val UNIT_ID_TWO: String = "YOUR_UNIT_ID_2"

    /**
     * 广告位ID
     */
    const val UNIT_ID_THREE: String = "YOUR_UNIT_ID_3"


    const val HOT_START: String = "hot_start"

    const val COLD_START: String = "cold_start"
}
