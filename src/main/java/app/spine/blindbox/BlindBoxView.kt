/*
 * Spine view for the blind-box interface animation, built on SpineAdapter. playBoxAnimation sets
 * the skin, animation name, tag, touch mode and click listener, and loadResources names the atlas
 * and skeleton assets. Once these load, onResourcesLoaded applies the skin and starts the looping
 * animation on track 0. It also records four bubble slots and their bones' skeleton, then
 * registers a state listener. Each completed loop moves stepIndex through 1, 2, 3, 0, and each
 * animation event gives one bubble the attachment named by stepIndex plus that bubble's offset, so
 * the bubbles change on every pass.
 */
package app.spine.blindbox

import android.view.Gravity
import android.widget.FrameLayout
import app.gdx.android.ClickListener
import app.gdx.android.SpineAdapter
import app.util.ScreenUtil
import com.badlogic.gdx.Files
import com.esotericsoftware.spine.AnimationState
import com.esotericsoftware.spine.Event
import com.esotericsoftware.spine.Skeleton
import com.esotericsoftware.spine.SkeletonData
import com.esotericsoftware.spine.Slot
import com.esotericsoftware.spine.attachments.Attachment
import com.ss.baselib.BaseLibApp

class BlindBoxView : SpineAdapter {

    private val defaultSkin = "default"
    private val animationName = "BlindBoxInterface"

    // 轨道周期动画播放状态
    private var stepIndex = 1

    // Slots whose attachments are swapped on animation events
    private var bubble1Slot: Slot? = null
    private var bubble2Slot: Slot? = null
    private var bubble3Slot: Slot? = null
    private var bubble4Slot: Slot? = null

    // Skeletons used to look up the replacement attachments
    private var bubble1Skeleton: Skeleton? = null
    private var bubble2Skeleton: Skeleton? = null
    private var bubble3Skeleton: Skeleton? = null
    private var bubble4Skeleton: Skeleton? = null

    private var skeletonData: SkeletonData? = null

    /**
     * Keeps a reference to the data after the superclass has handled it.
     */
    override fun setSkeletonData(data: SkeletonData?) {
        super.setSkeletonData(data)
        this.skeletonData = data
    }

    /**
     * 加载模型和atlas
     */
    override fun loadResources() {
        setAtlasPath("blindbox/BlindBoxInterface.atlas", Files.FileType.Internal)
        setSkeletonPath("blindbox/BlindBoxInterface.json", Files.FileType.Internal)
    }

    override fun onRelease() {
    }

    /**
     * 资源加载成功
     */
    override fun onResourcesLoaded() {
        setSkin(getSkinName())
        setAnimation(0, getAnimationName(), true)

        // Record the Slot and Skeleton bone which need to update the state.
        val skeleton = getSkeleton()
        if (skeleton != null) {
            // findSlot returns null for a name missing from the skeleton; later swaps then skip
            // that bubble.
            bubble1Slot = skeleton.findSlot("Bubble_01")
            bubble2Slot = skeleton.findSlot("Bubble_02")
            bubble3Slot = skeleton.findSlot("Bubble_03")
            bubble4Slot = skeleton.findSlot("Bubble_04")


            // A bone's skeleton is the one that owns it, so each of these is this same skeleton,
            // or null when the bone is missing.
            bubble1Skeleton = skeleton.findBone("Bubble_01")?.skeleton
            bubble2Skeleton = skeleton.findBone("Bubble_02")?.skeleton
            bubble3Skeleton = skeleton.findBone("Bubble_03")?.skeleton
            bubble4Skeleton = skeleton.findBone("Bubble_04")?.skeleton

        }

        // Registered after the animation is set, so the listener sees completions and events from
        // the first loop on.
        registerStateListener()
    }

    /**
     * Looks up the attachment named (stepIndex + offset) for the slot's index.
     */
    private fun findAttachment(slot: Slot?, skeleton: Skeleton?, offset: Int): Attachment? {
        if (skeleton == null) return null
        // A missing slot falls back to index 0. With stepIndex 2 and offset 5 the attachment named
        // "7" is looked up for that slot index; null if none exists.
        val slotIndex = slot?.data?.index ?: 0
        return skeleton.getAttachment(slotIndex, (stepIndex + offset).toString())
    }

    /**
     * 注册动画状态监听器
     */
    private fun registerStateListener() {
        // Without an animation state nothing is registered and no bubble ever changes.
        val state = getAnimationState() ?: return
        state.addListener(object : AnimationState.AnimationStateListener {
            override fun start(entry: AnimationState.TrackEntry) {}
            override fun interrupt(entry: AnimationState.TrackEntry) {}
            override fun end(entry: AnimationState.TrackEntry) {

            }

            override fun dispose(entry: AnimationState.TrackEntry) {
            }
            // Fires at the end of each loop of the looping track.
            override fun complete(entry: AnimationState.TrackEntry) {
                // Starting from 1 the sequence is 2, 3, then 4 wraps to 0, then 1 again.
                stepIndex++
                if (stepIndex > 3) stepIndex = 0
            }

            override fun event(entry: AnimationState.TrackEntry?, event: Event) {
                // An event without a name counts as "1", and any name other than "1" to "3" drives
                // the fourth bubble. Offsets 1, 5, 9, 13 keep the bubbles in separate ranges: at
                // stepIndex 1 they get "2", "6", "10", "14", at stepIndex 3 they get "4", "8",
                // "12", "16".
                val eventName = event.data?.name ?: "1"
                val (slot, attachment) = when (eventName) {
                    "1" -> bubble1Slot to findAttachment(bubble1Slot, bubble1Skeleton, 1)
                    "2" -> bubble2Slot to findAttachment(bubble2Slot, bubble2Skeleton, 5)
                    "3" -> bubble3Slot to findAttachment(bubble3Slot, bubble3Skeleton, 9)
                    else -> bubble4Slot to findAttachment(bubble4Slot, bubble4Skeleton, 13)
                }
                slot?.let {
                    it.setAttachment(null)
                    // A null attachment from the lookup leaves the slot empty.
                    it.setAttachment(attachment)
                }
            }
        })
    }

    /**
     * Configures skin, animation, tag and click listener.
     */
    fun playBoxAnimation(tagStr: String) {
        // Must be called before the resources load, since onResourcesLoaded reads the skin and
        // animation names set here.
        setSkinName(defaultSkin)
        setAnimationName(animationName)
        setDebug(false)
        setTag(tagStr)
        setTouchMode(1)
        setOnSpineClickListener(BlindBoxClickListener())
    }

    /**
     * 播放动画
     */
    fun playInterfaceAnimation() {
        try {
            // Restarts track 0 looping from the beginning; a failure is printed instead of thrown.
            setAnimation(0, animationName, true) // start the track
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置动画比例
     */
    override fun scaleSkeleton(skeleton: Skeleton?) {
        val width = 300f
        // The scale is the pixel size returned for 100 dp divided by 300: 300 px gives 1.0 and 450
        // px gives 1.5.
        val scale = (ScreenUtil.dpToPx(BaseLibApp.getContext(), 100) / width)
        skeleton?.setScale(scale, scale)
    }

    constructor() : super() {}

    constructor(padding: Int) : super(padding) {}

    constructor(paddingStart: Int, paddingTop: Int, paddingEnd: Int, paddingBottom: Int) : super(
        paddingStart, paddingTop, paddingEnd, paddingBottom
    )

    internal class BlindBoxClickListener : ClickListener {
        // Taps on the box do nothing.
        override fun onClick() {
        }
    }

    override fun pause() {
        super.pause()
    }

    override fun resume() {
        super.resume()
    }

    companion object {
        /**
         * Covers the whole screen, centered in the parent FrameLayout.
         */
        fun createLayoutParams(): FrameLayout.LayoutParams {
            val width = ScreenUtil.getScreenWidth(BaseLibApp.getContext())
            val height = ScreenUtil.getScreenHeight(BaseLibApp.getContext())
            return FrameLayout.LayoutParams(width, height, Gravity.CENTER)
        }
    }
}
