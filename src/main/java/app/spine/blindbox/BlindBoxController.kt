/*
 * Puts a Spine blind-box animation into a FrameLayout and controls its playback and visibility.
 * show builds a single BlindBoxView on first use with full-screen layout params. It moves the view
 * into the given layout when it is not already a child there, then restarts the looping animation.
 * hide pauses and makes it invisible but leaves it attached, so a later show reuses it. open wraps
 * show with the listener's onStart and posts onFinish one second later on the layout. release
 * cancels that callback, detaches the view and drops every reference, so the next show builds a
 * fresh one.
 */
package app.spine.blindbox

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.main.core.base.common.feature.effect.blindbox.listener.BlindBoxListener

class BlindBoxController {

    private var blindBoxView: View? = null

    private var boxView: BlindBoxView? = null

    private var parentGroup: ViewGroup? = null

    private var visible = false

    /**
     * Configures the BlindBoxView, keeps it in boxView for pause and playback calls, and returns
     * the Android view it creates for the activity.
     */
    private fun createView(s: String, activity: Activity): View? {
        val view = BlindBoxView()
        view.playBoxAnimation(s)
        this.boxView = view
        return view.createView(activity)
    }

    fun getParentGroup(): ViewGroup? {
        return this.parentGroup
    }

    fun hide() {
        try {
            visible = false
            boxView?.pause()
            blindBoxView?.visibility = View.INVISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setParentGroup(viewGroup: ViewGroup?) {
        this.parentGroup = viewGroup
    }

    fun show(parentLayout: FrameLayout, activity: Activity) {
        // Init the view
        if (blindBoxView == null) {
            blindBoxView = createView("blindbox", activity)
            blindBoxView?.layoutParams = BlindBoxView.createLayoutParams()
        }

        val view = blindBoxView
        if (view != null) {
            val idx: Int = parentLayout.indexOfChild(view)
            // A view can have only one parent, so it is detached from any earlier layout before
            // addView, which would otherwise throw.
            if (idx == -1) {
                (view.parent as? ViewGroup)?.removeView(view)
                parentLayout.addView(view)
                setParentGroup(parentLayout)
            }
            view.visibility = View.VISIBLE
            boxView?.playInterfaceAnimation()
            visible = true
        }
        boxView?.playInterfaceAnimation()
    }

    private var listener: BlindBoxListener? = null

    /**
     * Kept as a single instance so release can remove exactly this pending callback.
     */
    private val finishOpen = Runnable { listener?.onFinish() }

    fun setListener(listener: BlindBoxListener?) {
        this.listener = listener
    }

    /**
     * Shows the box in parentLayout and tells the listener it opened once one round of the
     * box animation (1 s) has played.
     */
    fun open(parentLayout: FrameLayout, activity: Activity) {
        listener?.onStart()
        show(parentLayout, activity)
        parentLayout.postDelayed(finishOpen, OPEN_DURATION_MS)
    }

    /** Removes the box and drops a pending open. */
    fun release() {
        // Uses the layout recorded when the view was added, which is the one open posted on.
        parentGroup?.removeCallbacks(finishOpen)
        hide()
        blindBoxView?.let { parentGroup?.removeView(it) }
        blindBoxView = null
        boxView = null
        listener = null
    }

    private companion object {
        const val OPEN_DURATION_MS = 1000L
    }
}
