/*
 * Runs a five-second countdown on a circular progress ring with an optional seconds label, then
 * swaps the ring and icons for a clickable animation. updateCountDown starts, resumes or re-shows
 * the countdown, and a ValueAnimator drives the ring and the label. When the animator ends it
 * calls refreshShow with zero, which marks the finish and notifies the Listener. As a lifecycle
 * observer the view pauses the animator on stop and cancels it on destroy. The countingDown and
 * countDownFinished flags are shared between the animator callbacks and the public calls.
 */
package com.garlania.money.reward.free.base.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.databinding.ViewShortsFixedBallBinding
import com.ss.baselib.base.util.LogUtil

class ShortsFixedView : ConstraintLayout, LifecycleEventObserver {

    companion object {
        private const val TAG = "ShortsFixedView"
    }

    private lateinit var binding: ViewShortsFixedBallBinding

    private var progress = 0f
    private var countDownFinished = false
    /**
     * Becomes true only on the first animation frame after start, not at start itself. It is false
     * again once refreshShow sees zero or a reset is requested.
     */
    var countingDown = false
        private set
    var listener: Listener? = null
    private var timerVisible = false
    private val totalTime = 5
    var curRemainingTime = totalTime
        private set

    /**
     * Animates from 0 to 100 so that each value can go straight to the progress ring as a
     * percentage; the duration is set on each fresh start.
     */
    private val countDownAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = LinearInterpolator()
        addUpdateListener {
            val progress = it.animatedValue as Float
            // Whole seconds come from truncation. At fraction 0.3, 5 × 0.7 = 3.5 gives 3. Any
            // fraction above 0 already gives 4, and 0 is reached once the fraction passes 0.8.
            val seconds = (totalTime * (1 - it.animatedFraction)).toInt()
            this@ShortsFixedView.progress = progress
            if (!countingDown) {
                countingDown = true
            }
            // Zero is skipped here so that the finish is handled once, by onAnimationEnd, rather
            // than on every one of the last frames.
            if (seconds != curRemainingTime && seconds > 0) {
                refreshShow(timerVisible, seconds)
            }
            curRemainingTime = seconds
            binding.circleProgress.setProgress(this@ShortsFixedView.progress, false)
        }
        addListener(object : AnimatorListenerAdapter() {
            // Set by cancel(), which also runs onAnimationEnd. Checking it keeps a cancel, such as
            // one from release or a restart, from counting as a finished countdown.
            private var cancelled = false

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                cancelled = false
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (cancelled) return
                refreshShow(timerVisible, 0)
                binding.circleProgress.setProgress(100f, false)
            }
        })
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateView()
    }

    private fun onCountDownFinish() {
        LogUtil.i(TAG, "countDownFinish")
        countDownFinished = true
        binding.apply {
            circleProgress.visibility = View.INVISIBLE
            ivBack.visibility = View.INVISIBLE
            ivIcon.visibility = View.INVISIBLE
            lottieAnim.visibility = View.VISIBLE
        }
    }

    private fun inflateView() {

        binding = ViewShortsFixedBallBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tvLabel.visibility = View.GONE
        countingDown = false

        // Clicks are forwarded only after the finish has made this animation visible.
        binding.lottieAnim.setOnClickListener {
            if (countDownFinished) {
                listener?.onCountDownClicked()
            }
        }
    }

    private fun release() {
        stopAnim()
        countDownAnimator.cancel()
    }

    private fun stopAnim() {
        LogUtil.i(TAG, "stopAnim: --------")
        if (countDownAnimator.isRunning) {
            countDownAnimator.pause()
        }
    }

    fun onStop() {
        stopAnim()
    }

    /**
     * Returns false and runs the finish steps when seconds is zero or less, and true otherwise;
     * show only controls the label.
     */
    fun refreshShow(show: Boolean, seconds: Int): Boolean {
        LogUtil.i(TAG, "refreshShow = $seconds s")
        if (show) {
            binding.tvLabel.visibility = View.VISIBLE
            binding.tvLabel.text = String.format("%ds", seconds)
        } else {
            binding.tvLabel.visibility = View.GONE
        }
        if (seconds <= 0) {
            countingDown = false
            onCountDownFinish()
            listener?.onCountDownFinished()
            return false
        }
        return true
    }

    /**
     * reset clears both flags, so the branch below restarts from full. Without it a paused
     * countdown resumes and a finished one stays finished.
     */
    fun updateCountDown(reset: Boolean, countDownEnable: Boolean = false) {

        if (reset) {
            countDownFinished = false
            countingDown = false
        }

        timerVisible = countDownEnable
        if (countDownEnable) {
            binding.tvLabel.visibility = View.VISIBLE
            binding.tvLabel.text = String.format("%ds", curRemainingTime)
        } else {
            binding.tvLabel.visibility = View.GONE
        }

        if (countDownFinished) {
            onCountDownFinish()
        } else {
            binding.lottieAnim.visibility = View.INVISIBLE
            binding.circleProgress.visibility = View.VISIBLE
            binding.ivBack.visibility = View.VISIBLE
            binding.ivIcon.visibility = View.VISIBLE

            countDownFinished = false
            // countingDown is still false between start and the first frame, so a second call in
            // that gap restarts the countdown rather than resuming it.
            if (!countingDown) {
                LogUtil.i(TAG, "startCountDown $totalTime s")
                countDownAnimator.cancel()
                countDownAnimator.duration = totalTime * 1000L
                countDownAnimator.interpolator = LinearInterpolator()
                countDownAnimator.start()
            } else {
                LogUtil.i(TAG, "startCountDown resume remainingCountDown = $curRemainingTime s")
                // resume acts only after a pause, such as one from onStop; on an animator that is
                // already running it changes nothing.
                countDownAnimator.resume()
            }
        }
    }

    /**
     * ON_STOP only pauses and keeps the progress. ON_DESTROY also cancels, and the cancelled flag
     * stops that cancel from firing the finish.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> onStop()
            Lifecycle.Event.ON_DESTROY -> release()
            else -> {}
        }
    }

    interface Listener {

        fun onCountDownFinished()

        fun onCountDownClicked()
    }


}
