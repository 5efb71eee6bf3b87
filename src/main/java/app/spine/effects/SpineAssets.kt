package app.spine.effects

/**
 * 集中管理所有 Spine 动画相关的资源路径和动画名称
 */
object SpineAssets {

    // ========== GoldCoinsFlyIn - 金币飞入动画 ==========
    const val gifPathGold = "gold/GoldCoinsFlyIn.atlas"
    /**
     * The atlas and skeleton JSON of one export are loaded as a pair, so keep both paths in step
     * when moving files.
     */
    const val gifPathGoldJson = "gold/GoldCoinsFlyIn.json"

    // 动画名称
    const val flyInAnimation = "FlyIn"      // 金币飞入（约 1.33s）
    /**
     * Names must match the animations in the JSON exactly, because Spine rejects an unknown
     * animation name.
     */
    const val moneyAnimation = "Money"      // 钞票
    const val coinAnimation = "Coin"        // 金币

    // 动画播放时长（毫秒）
    const val flyInDurationMs = 1330L


    // ========== GestureGuidance - 手势引导动画 ==========
    const val gestureAtlasPath = "gestureguidance/GestureGuidance.atlas"
    /**
     * This pair is loaded together, like the coin pair above.
     */
    const val gestureJsonPath = "gestureguidance/GestureGuidance.json"

    // 动画名称
    const val gestureAnimation = "GestureGuidance"  // 手势引导动画

    // ========== LotteryMachine - 老虎机动画 ==========
    const val lotteryAtlasPath = "fruits/LotteryMachine.atlas"
    /**
     * Same pairing rule: the atlas must be the one exported with this JSON.
     */
    const val lotteryJsonPath = "fruits/LotteryMachine.json"

    // 动画名称
    const val lightUpAnimation = "LightUp_Slow"   // 灯亮缓慢
    const val noLightsAnimation = "NoLights"      // 灯灭
}
