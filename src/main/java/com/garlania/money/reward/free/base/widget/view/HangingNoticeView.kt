/*
 * Shows a notice panel that drops in from above, stays for a second and slides back up, then can
 * remove itself from its parent. show() sizes the spacer above the panel, makes the panel visible,
 * vibrates, tracks the display and starts a 100 ms translationY slide in. AnimationEndListener
 * chains that slide to the delayed slideOut and, once the slide out ends, handles the optional
 * TaskEvent post and the removal. The view's own height is set once, on the first pre-draw after
 * inflation, from the top margin, the notice height and optionally the status bar height.
 */
package com.garlania.money.reward.free.base.widget.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.reward.stats.TaskEvent
import audio.bgm.CashOutTracker
import app.util.ResourceUtils
import app.util.ScreenUtil
import com.garlania.money.reward.free.R
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.AppUtils
import org.greenrobot.eventbus.EventBus

class HangingNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val viewSpace: View by lazy {
        findViewById<View>(R.id.space_handing)
    }

    private val layoutNotice: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.layout_notice)
    }
    /**
     * Read once at construction, in pixels, through the application context.
     */
    private val statusBarHeight =
        ScreenUtil.getStatusBarHeight(AppUtils.getAppContext())
    private val marginTop =
        ResourceUtils.getDimension2(R.dimen.handing_notify_margin_top)

    /**
     * The height is worked out now but applied at the first pre-draw, when the parent has set
     * layoutParams; later changes to needMarginTopStatusBar don't touch it. With a 30 px margin, a
     * 100 px notice and a 60 px status bar it becomes 190 px.
     */
    private fun applyNoticeHeight() {
        val height = (marginTop +
                ResourceUtils.getDimension2(R.dimen.handing_notify_height) +
                if (needMarginTopStatusBar) statusBarHeight else 0).toInt()
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing itself first makes this a one-time change; returning true lets the
                // frame draw.
                viewTreeObserver.removeOnPreDrawListener(this)
                layoutParams?.height = height
                return true
            }
        })
    }

    private fun vibrateAndTrack() {
        UnityTool.vibrate()
        CashOutTracker.getInstance().trackNoticeShow()
    }

    /**
     * Holds the view explicitly because it is not an inner class; show tells which slide just
     * ended.
     */
    private class AnimationEndListener(val show: Boolean, val view: HangingNoticeView) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (show) {
                view.noticeShown = true
                // The slide out starts one second after the slide in ends.
                view.postDelayed({ view.slideOut() }, 1000)
            } else if (view.noticeShown && view.autoRemoveFromGroup) {
                if (view.needToNotifyOutside) {
                    EventBus.getDefault().post(TaskEvent(10))
                }
                (view.parent as? ViewGroup)?.removeView(view)
            }
        }
    }

    private var noticeShown = false
    var autoRemoveFromGroup = false

    private fun slideOut() {
        // Moves the panel up by its full height from rest, back to where show started it.
        animateTranslationY(0f, -layoutNotice.height.toFloat(), false)
    }


    private fun animateTranslationY(fromY: Float, toY: Float, show: Boolean) {
        val property = "translationY"
        val holderTranslation = PropertyValuesHolder.ofFloat(property, fromY, toY)
        val animator = ObjectAnimator.ofPropertyValuesHolder(layoutNotice, holderTranslation)
        animator.duration = 100
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = 0
        // Each animation gets a new listener that carries whether it is the slide in.
        animator.addListener(AnimationEndListener(show, this@HangingNoticeView))
        animator.start()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_handing_notice, this)
    }

    var needMarginTopStatusBar = true

    fun show() {
        if (needMarginTopStatusBar) {
            val layoutParams = viewSpace.layoutParams
            // Spacer height is status bar plus top margin in pixels, the space kept above the
            // panel.
            val height = statusBarHeight + marginTop.toInt()
            if (layoutParams == null || layoutParams.height != height) {
                layoutParams?.height = height
                viewSpace.layoutParams = layoutParams
            }
        }

        layoutNotice.visibility = View.VISIBLE
        // Starting one panel height above rest hides the panel; before the panel has been laid out
        // its height is 0, so it appears without sliding.
        val fromY = -layoutNotice.height.toFloat()
        vibrateAndTrack()
        animateTranslationY(fromY, 0f, true)
    }

    var needToNotifyOutside = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyNoticeHeight()
    }
}
