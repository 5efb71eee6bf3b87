/*
 * Spine view that loops the "Float" animation from the treasure-chest bubble assets, built on
 * SpineAdapter. playTagAnimation stores the animation name, tag, touch mode and a click listener
 * that logs the tag. After loadResources names the atlas and skeleton, onResourcesLoaded applies
 * the current skin and starts the loop on track 0, and playFloatAnimation can restart it later.
 */
package app.spine.effects

import android.util.Log
import android.view.Gravity
import android.widget.FrameLayout
import app.gdx.android.ClickListener
import app.gdx.android.SpineAdapter
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.Skeleton
import com.ss.baselib.BaseLibApp

class SpineEffectView : SpineAdapter {
    /**
     * The name of the Spine animation to be played
     */
    private val animationName: String = "Float"

    /**
     * Loads the model and atlas
     */
    override fun loadResources() {
        setAtlasPath(
            "coinbubble/TreasureChestBubbles.atlas", Files.FileType.Internal)

        setSkeletonPath(
            "coinbubble/TreasureChestBubbles.json", Files.FileType.Internal)

    }

    override fun onRelease() {
    }

    /**
     * Called when the resources are loaded.<br>
     * 资源加载成功
     */
    override fun onResourcesLoaded() {
        // The skin is whatever the base class holds, since this class never sets one.
        setSkin(getSkinName())
        setAnimation(
            0, getAnimationName(), /*loop*/true)
    }

    /**
     * Configures the animation, tag and click listener.
     */
    fun playTagAnimation(tagStr: String) {
        setAnimationName(animationName)
        setDebug(false)
        setTag(tagStr)
        setTouchMode(1)
        setOnSpineClickListener(SpineClickListener(tagStr))
    }

    /**
     * 播放动画
     */
    fun playFloatAnimation() {
        try {
            // Restarts the looping track; errors are printed rather than thrown.
            setAnimation(0, animationName, true) // start the track
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called when need to update the skeleton's scale<br>
     * 设置动画比例
     */
    override fun scaleSkeleton(skeleton: Skeleton?) {
        val width = 300f
        // The pixel size for 110 dp divided by 300: 330 px gives a scale of 1.1.
        val scale = (ScreenUtil.dpToPx(BaseLibApp.getContext(), 110) / width)
        skeleton?.setScale(scale, scale)
    }


    constructor() : super() {}

    constructor(padding: Int) : super(padding) {}

    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(
        paddingStart,
        paddingTop,
        paddingEnd,
        paddingBottom
    ) {
    }

    /**
     * Logs the tag it was created with at error level on each tap.
     */
    internal class SpineClickListener(tag: String?) : ClickListener {
        private val tagStr = tag
        override fun onClick() {
            Log.e("SpineTest", "on spine:${tagStr} clicked")
        }

    }

    companion object {
        /**
         * Full-screen layout params, centered.
         */
        fun createLayoutParams(): FrameLayout.LayoutParams {
            // Full screen size, centered in the parent FrameLayout.
            val width = ScreenUtil.getScreenWidth(BaseLibApp.getContext())
            val height = ScreenUtil.getScreenHeight(BaseLibApp.getContext())
            return FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        }
    }
}
