/*
 * Floats a gift across the screen by moving the whole view to the particle effect's current point
 * on each tick of an endless animator, with a looping flash on the light image and frame animation
 * on the gift. show starts or resumes all of this and, given an activity, attaches a Spine bubble
 * through BubbleHelper. hide and onHostStop pause the motion and detach the bubble, and
 * destroyAnimator tears the animators down. The particle effect is built lazily from startOffset,
 * so that offset must be set before anything first reads particle.
 */
package com.garlania.money.reward.free.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import app.client.shared.common.core.lib.effect.particle.ParticleConfig
import app.client.shared.common.core.lib.effect.particle.ParticleEffect
import app.spine.effects.SpineEffectView
import app.spine.effects.SpineLoader
import app.util.ScreenUtil
import app.gdx.android.ClickListener
import app.gdx.android.EffectScene
import com.garlania.money.reward.free.R
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.uiPost

class ShortsFlyView : FrameLayout, LifecycleObserver {

    lateinit var ivGift: ImageView
    lateinit var ivLight: ImageView

    private lateinit var flAnimArea: FrameLayout

    private var lightAnimator: ObjectAnimator? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateViews()
    }

    private val helper by lazy { BubbleHelper() }

    /**
     * Owns one Spine bubble view, created on the first attach and reused afterwards, and moves it
     * into whichever layout attach is given.
     */
    class BubbleHelper{
        private var coinBubbleView: View? = null
        private var parentGroup: ViewGroup? = null
        private var attached: Boolean = false
        private var bubble: SpineEffectView? = null

        private fun createBubble(tag:String,activity: Activity): View {
            // Releases the shared loader before making a new effect; this is reached only when no
            // bubble view exists yet.
            SpineLoader.getInstance().release()
            val effect = SpineEffectView().apply {
                playTagAnimation(tag)
            }
            bubble = effect
            return EffectScene.createView(effect, activity)
        }

        fun attach(parentLayout: FrameLayout, activity: Activity, clickCallback: (() -> Unit)?) {
            if (coinBubbleView == null) {
                this.coinBubbleView = createBubble("coinBubble",activity)
                val bubbleLayout = SpineEffectView.createLayoutParams()
                coinBubbleView?.layoutParams = bubbleLayout
            }
            var addSuccess = false
            coinBubbleView?.let {
                val childIndex = parentLayout.indexOfChild(it)
                // Adds the view only when it is not already a child, first removing it from any
                // other parent, since a view can have only one parent. addSuccess stays false when
                // the view was already there.
                if (childIndex == -1) {
                    val parent = it.parent
                    if (parent is ViewGroup) {
                        parent.removeView(it)
                    }
                    try {
                        parentLayout.addView(it)
                        addSuccess = true
                        parentGroup = parentLayout
                    } catch (e: Exception) {

                    }
                }
            }
            attached = addSuccess
            bubble?.apply {
                // The click listener and the float animation are set again on every attach, and
                // the click is posted to the UI thread.
                setOnSpineClickListener(object : ClickListener { override fun onClick() { uiPost { clickCallback?.invoke() } } })
                playFloatAnimation()
            }
        }

        fun detach() {
            try {
                attached = false
                bubble?.pause()
                // Removes every child of the remembered layout, not only the bubble; the bubble
                // view itself is kept for the next attach.
                parentGroup?.removeAllViews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The animated value is not used; each frame only serves as a tick to follow the particle.
     */
    private fun onAnimationUpdate(animation: ValueAnimator) {
        updatePosition()
    }

    private var startOffset = 0
    private var giftAnimating = false

    private fun startGiftFrames() {
        // giftAnimating is not cleared anywhere in this class, so the frames are started once per
        // view. The gift's background must be an AnimationDrawable, or the cast throws.
        if (giftAnimating) return
        giftAnimating = true
        (ivGift.background as AnimationDrawable).apply {
            start()
        }
    }

    private fun startLightAnimation() {
        if (!::ivLight.isInitialized) return
        if (lightAnimator == null) {
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1f)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1f)
            val alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            lightAnimator = ObjectAnimator.ofPropertyValuesHolder(ivLight, scaleX, scaleY, alpha)
            lightAnimator?.duration = 500
            lightAnimator?.interpolator = LinearInterpolator()
            lightAnimator?.repeatCount = 0
            // 每次结束后延迟再播放，形成循环闪光
            lightAnimator?.addListener(object : AnimatorListenerAdapter() {
                // Restarting from the end gives a 500 ms flash followed by an 830 ms pause, a 1330
                // ms cycle. The delay also stays set for any later start.
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    lightAnimator?.startDelay = 830
                    lightAnimator?.start()
                }
            })
        }
        // A running flash is cancelled so that start replays it from the beginning.
        if (lightAnimator?.isRunning == true) {
            lightAnimator?.cancel()
        }
        lightAnimator?.start()
    }

    fun hide() {
        visibility = View.GONE
        // The motion animator is paused, not cancelled, so show resumes it where it stopped.
        animator?.pause()
        particle.clear()
        helper.detach()
        LogUtil.i(tag, "afterClaim: ----------- pause anim  --- gone")
    }

    fun destroyAnimator() {
        animator?.cancel()
        animator = null
        // Cleared before the cancel, so its end listener finds no animator to start again.
        val light = lightAnimator
        lightAnimator = null
        light?.cancel()
        particle.clear()
        LogUtil.i(tag, "afterClaim: ----------- pause anim  --- gone")
    }

    /**
     * Built on first access, so it uses startOffset as it is at that moment; later changes to
     * startOffset do not affect an effect that already exists.
     */
    val particle: ParticleEffect by lazy {
        buildParticle()
    }

    private val tag = "MoneyFlyView"

    fun buildParticle(): ParticleEffect {
        val startPoint = ParticleConfig()
        // Width and height are both 100dp converted to pixels, and x starts at the full screen
        // width in pixels.
        val size: Int = ScreenUtil.dp2px(context, 100)
        startPoint.setHeight(size)
        startPoint.setWidth(size)
        var startX: Int = ScreenUtil.getScreenWidth(context)
        // 未设置 startOffset 时默认使用 500dp
        var startY: Int = if (startOffset == 0) ScreenUtil.dp2px(context, 500) else startOffset
        startPoint.setStartX(startX, size)
        startPoint.setStartY(startY)
        return ParticleEffect(startPoint)
    }

    fun inflateViews() {
        val itemView = LayoutInflater.from(context).inflate(R.layout.view_shorts_fly_ball, this)
        ivGift = itemView.findViewById(R.id.iv_gift)
        ivLight = itemView.findViewById(R.id.iv_gift_light)
        flAnimArea = itemView.findViewById(R.id.fl_anim_area)
    }

    fun cancelAll() {
        destroyAnimator()
    }

    fun onHostStart(activity: Activity, startOffset: Int) {
        // Stored before show, so a particle built during that first show uses this offset.
        this.startOffset = startOffset
        LogUtil.i(tag, "onStart")
        if (visibility == View.VISIBLE) {
            show(activity)
        }
        startGiftFrames()
    }

    fun onHostStop() {
        LogUtil.i(tag, "onStop")
        animator?.pause()
        // Unlike hide, this leaves visibility as it is and pauses the particle rather than
        // clearing it.
        particle.pause()
        helper.detach()
    }

    var animator: ValueAnimator? = null

    fun startAnimation() {
        // Created once with an infinite 2 s repeat. The 0 to 10 range does not matter, since the
        // values are ignored. Calling start on an existing animator restarts it.
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 10)
            animator?.repeatMode = ValueAnimator.RESTART
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.duration = 2000
            animator?.addUpdateListener {
                onAnimationUpdate(it)
            }
        }
        animator?.start()
        startLightAnimation()
    }

    var clickCallback: (() -> Unit)? = null

    fun show(activity: Activity?) {
        visibility = View.VISIBLE
        particle.start()
        // A paused animator, left by hide or onHostStop, resumes where it stopped; otherwise it is
        // created or restarted. Without an activity no bubble is attached.
        if (animator?.isPaused == true) {
            LogUtil.i(tag, "startShow: ----------- resume anim  --- ")
            animator?.resume()
        } else {
            LogUtil.i(tag, "startShow: ----------- start anim  --- ")
            startAnimation()
        }
        activity?.let {
            helper.attach(flAnimArea, it, clickCallback)
        }
    }

    fun updatePosition() {
        // Moves the view itself, so its position follows the particle only while the animator is
        // ticking.
        x = particle.currentX()
        y = particle.currentY()
    }
}
