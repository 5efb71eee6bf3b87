/*
 * A title view that scales up from nothing while fading in, then plays a Lottie firework on a
 * loop. When the firework ends it is hidden, and a message to a main-thread handler shows and
 * plays it again 500 ms later, so every end schedules the next play. The handler holds the view
 * through a WeakReference, so queued messages don't keep it alive. listener is told once the
 * scale-in finishes.
 */
package com.garlania.money.reward.free.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ViewAnimDialogTitleBinding
import java.lang.ref.WeakReference

class AnimDialogTitle : ConstraintLayout {

    private lateinit var binding: ViewAnimDialogTitleBinding;
    var listener: Listener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated children become part of this layout.
        binding = ViewAnimDialogTitleBinding.inflate(LayoutInflater.from(context), this, true)

        binding.lottieAnimViewFirework.addAnimatorListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.lottieAnimViewFirework.setVisibility(View.GONE)
                // Hiding the view and posting a delayed message leaves a 500 ms gap between rounds
                // of the firework.
                handler.sendEmptyMessageDelayed(
                    MSG_SHOW_FIREWORK, 500
                )
            }

        })

    }

    /**
     * Uses the same value on both axes, so the view grows evenly about its pivot.
     */
    private fun updateScale(view: AnimDialogTitle, it: ValueAnimator) {
        val value = it.animatedValue as Float

        view.setScaleX(value)
        view.setScaleY(value)
    }

    /**
     * Property initializers run before any constructor body, so this exists when initView's
     * listener can fire.
     */
    private val handler = MessageHandler(this)

    class MessageHandler(view: AnimDialogTitle) : Handler(Looper.getMainLooper()) {
        // If the view has already been collected, the message is dropped.
        private val viewRef = WeakReference<AnimDialogTitle>(view)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == MSG_SHOW_FIREWORK) {
                var view = viewRef.get() ?: return
                view.binding.lottieAnimViewFirework.visibility = View.VISIBLE
                view.binding.lottieAnimViewFirework.playAnimation()
            }
        }
    }

    /**
     * The scale runs from 0 to 1 over 433 ms while the fade lasts 167 ms, so the view is fully
     * opaque well before it reaches full size. When the scale ends, the firework starts its loop
     * and the listener is called.
     */
    fun playShowAnimation() {
        val animation = ValueAnimator.ofFloat(0f, 1f);
        animation.setDuration(433);
        animation.addUpdateListener { updateScale(this, it) }
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.lottieAnimViewFirework.setVisibility(View.VISIBLE)

                binding.lottieAnimViewFirework.playAnimation()
                listener?.onAnimationFinished()

            }

        })
        animation.start()


        val anim = AlphaAnimation(0F, 1F)
        anim.duration = 167
        startAnimation(anim)
        visibility = View.VISIBLE
    }

    companion object {
        /**
         * The only message code the handler acts on.
         */
        private const val MSG_SHOW_FIREWORK = 111

    }

    interface Listener {
        fun onAnimationFinished()
    }
}
