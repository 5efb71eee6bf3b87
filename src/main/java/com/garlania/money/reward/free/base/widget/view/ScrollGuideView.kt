/*
 * Shows or hides a looping Spine gesture animation that serves as a scroll guide. Each constructor
 * inflates the same layout and looks up the frame that hosts the animation. setGuideVisible does
 * the rest. Showing creates the animation once, sizes it and attaches it to the given activity
 * inside that frame. Hiding collapses the view and clears the animation but keeps the object for
 * the next show.
 */
package com.garlania.money.reward.free.base.widget.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ScreenUtil
import com.garlania.money.reward.free.R
import com.mai.spine.ext.SpineAnimUtil
import com.ss.baselib.BaseLibApp

class ScrollGuideView : ConstraintLayout {

    private val animArea: FrameLayout

    private var spineAnim: SpineAnimUtil? = null

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.view_scroll_guide, this)
        animArea = findViewById(R.id.fl_anim_area)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(getContext(), R.layout.view_scroll_guide, this)
        animArea = findViewById(R.id.fl_anim_area)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflate(getContext(), R.layout.view_scroll_guide, this)
        animArea = findViewById(R.id.fl_anim_area)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        inflate(getContext(), R.layout.view_scroll_guide, this)
        animArea = findViewById(R.id.fl_anim_area)
    }


    fun setGuideVisible(activity:Activity,visible: Boolean) {
        if (visible) {
            visibility = View.VISIBLE
            // The height is 160dp in pixels, and the width keeps an 800:450 ratio; at density 2
            // the height is 320 px and the width is 320 / 450 * 800 ≈ 568 px after truncation.
            var dp = ScreenUtil.dpToPx(BaseLibApp.getAppContext(), 160)
            if(spineAnim == null){
                spineAnim =
                    SpineAnimUtil("gestureguidance/GestureGuidance.atlas","gestureguidance/GestureGuidance.json")
            }
            spineAnim?.let {
                it.setAnimation("GestureGuidance")
                it.setLoop(true)
                it.setLayoutParams(
                    FrameLayout.LayoutParams(
                        (dp / 450f * 800).toInt(),
                        dp, Gravity.CENTER
                    )
                )
                // This attach runs on every visible call, and the animation name, looping and size
                // are set again each time.
                it.attach(activity,animArea)
            }
        } else {
            visibility = View.GONE
            spineAnim?.clear()
        }
    }
}
