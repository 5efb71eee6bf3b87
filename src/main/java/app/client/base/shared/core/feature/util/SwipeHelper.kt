package app.client.base.shared.core.feature.util

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * Plays a finger swipe on a view: DOWN at the start point, MOVEs along the line, UP at the end.
 */
object SwipeHelper {
    private const val STEPS = 10

    @JvmStatic
    fun swipe(view: View, metaState: Int, x0: Float, y0: Float, x1: Float, y1: Float, durationMs: Int) {
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) {
            val x = x0 + (x1 - x0) * step / STEPS
            val y = y0 + (y1 - y0) * step / STEPS
            val event = MotionEvent.obtain(downTime, downTime + durationMs.toLong() * step / STEPS, action, x, y, metaState)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1 until STEPS) send(MotionEvent.ACTION_MOVE, step)
        send(MotionEvent.ACTION_UP, STEPS)
    }
}
