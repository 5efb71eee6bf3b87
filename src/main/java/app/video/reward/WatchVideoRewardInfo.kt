/*
 * Immutable holder of six Int figures; as a data class it provides equals, copy and toString.
 */
package app.video.reward

data class WatchVideoRewardInfo(
        val leftOverCount: Int,
        val reward: Int,//产出奖励金币
        val nextCanGotReward: Int,//下次可获得的奖励金币
        val totalReward: Int,//已获得的奖励金币
        val totalNeedSlideCount: Int, //总要滑动多少下
        val slidedVideo: Int      //已滑动了多少下

)
