/*
 * Runs a light round a wheel of slots drawn on the border of a 4x4 grid. spin arms a target and,
 * after a delay, starts a step on the main-thread handler that reposts itself and moves the light
 * one slot each time. stop turns on the slow-down, which counts the steps left to the target and
 * lengthens the delay on each step. finishSpin then reports the landed item and, half a second
 * later, its reward. reset and onDestroy drop every pending post.
 */
package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.lottery.MarqueeItemData

/**
 * Wheel of 12 slots laid round the edge of a 4x4 grid. A light runs round the slots from spin
 * until stop, then slows down onto the target slot and reports the slot's reward.
 */
class MarqueeGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), DefaultLifecycleObserver {

    interface Listener {
        fun onSpinStarted()
        fun onSpinEnded(needReset: Boolean, targetItem: MarqueeItemData)
        fun onSpinReset(needQueue: Boolean)
        fun onRewardReady(targetItem: MarqueeItemData)
        fun onProgress(progress: Int, targetIndex: Int)
        fun onTick(atElapsedMs: Long)
    }

    private var items: List<MarqueeItemData> = emptyList()
    private var listener: Listener? = null
    /**
     * The steps, the delayed start and the reward callback are all posted here, so
     * removeCallbacksAndMessages(null) cancels them together.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val cell = RectF()

    private var current = 0
    private var target = 0
    private var spinning = false
    private var stopping = false
    private var stepsLeft = 0
    private var interval = FAST_STEP_MS
    /**
     * Set when the light actually starts, after spin's delay; onTick reports the time since then.
     */
    private var startedAt = 0L

    private val step = object : Runnable {
        override fun run() {
            if (items.isEmpty()) return
            current = (current + 1) % items.size
            invalidate()
            listener?.onProgress(current, target)
            listener?.onTick(SystemClock.elapsedRealtime() - startedAt)
            // While stopping, each step uses up one of stepsLeft and waits 15 ms longer than the
            // last (75 ms after the first slow step); on the last step the runnable is not posted
            // again.
            if (stopping) {
                stepsLeft--
                interval += SLOW_DOWN_MS
                if (stepsLeft <= 0) {
                    finishSpin()
                    return
                }
            }
            handler.postDelayed(this, interval)
        }
    }

    fun setData(data: List<MarqueeItemData>) {
        items = data
        invalidate()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Starts the light after delayMs; it runs until stop lands it on targetIndex. */
    fun spin(targetIndex: Int, delayMs: Long) {
        if (items.isEmpty() || spinning) return
        // An out-of-range target is clamped; for example, 15 with 12 items becomes 11.
        target = targetIndex.coerceIn(0, items.size - 1)
        spinning = true
        stopping = false
        interval = FAST_STEP_MS
        // onSpinReset fires at once; onSpinStarted fires only when the delay ends.
        listener?.onSpinReset(false)
        handler.postDelayed({
            startedAt = SystemClock.elapsedRealtime()
            listener?.onSpinStarted()
            handler.post(step)
        }, delayMs)
    }

    /** Slows the light down so that it stops on the target after at least one more round. */
    fun stop() {
        if (!spinning || stopping) return
        stopping = true
        // The distance to the target plus one full lap. With 12 items, current 3 and target 10,
        // this is 7 + 12 = 19 steps, and (3 + 19) % 12 = 10 lands on the target.
        stepsLeft = (target - current + items.size) % items.size + items.size
    }

    /** Ends any spin with no reward. */
    fun reset() {
        // Also cancels a delayed start and a pending onRewardReady, even when no spin is running.
        handler.removeCallbacksAndMessages(null)
        if (spinning) {
            spinning = false
            stopping = false
            items.getOrNull(current)?.let { listener?.onSpinEnded(true, it) }
        }
        invalidate()
    }

    private fun finishSpin() {
        spinning = false
        stopping = false
        val item = items[current]
        listener?.onSpinEnded(false, item)
        handler.postDelayed({ listener?.onRewardReady(item) }, REWARD_DELAY_MS)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clears pending posts without notifying the listener.
        handler.removeCallbacksAndMessages(null)
        spinning = false
    }

    override fun onDraw(canvas: Canvas) {
        // Each slot is a quarter of the shorter side. For example, 400 px gives 100 px cells with
        // a 6 px gap, so slot (0, 1) spans x 106..194 and y 6..94.
        val size = minOf(width, height) / 4f
        val pad = size * 0.06f
        items.forEachIndexed { i, item ->
            val (row, col) = SLOTS[i % SLOTS.size]
            cell.set(col * size + pad, row * size + pad, (col + 1) * size - pad, (row + 1) * size - pad)
            // The lit slot is amber while spinning; once the spin is over, it stays amber only if
            // it is the target.
            paint.color = if (i == current && (spinning || i == target)) Color.parseColor("#FFC107") else Color.WHITE
            canvas.drawRoundRect(cell, pad * 2, pad * 2, paint)
            ContextCompat.getDrawable(context, item.iconResId)?.let {
                it.setBounds((cell.left + pad * 2).toInt(), (cell.top + pad * 2).toInt(),
                    (cell.right - pad * 2).toInt(), (cell.bottom - pad * 2).toInt())
                it.draw(canvas)
            }
        }
    }

    private companion object {
        const val FAST_STEP_MS = 60L
        const val SLOW_DOWN_MS = 15L
        const val REWARD_DELAY_MS = 500L

        /** Row and column of each slot, clockwise from the top-left corner. */
        val SLOTS = listOf(0 to 0, 0 to 1, 0 to 2, 0 to 3, 1 to 3, 2 to 3, 3 to 3, 3 to 2, 3 to 1, 3 to 0, 2 to 0, 1 to 0)
    }
}
