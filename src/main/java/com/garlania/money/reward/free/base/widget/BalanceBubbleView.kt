/*
 * A Lottie view that loads its bubble animation from assets and plays it when shown. showReward
 * does nothing while the view is already visible, so it plays again only after hideBubble.
 */
package com.garlania.money.reward.free.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.ss.baselib.base.util.LogUtil

class BalanceBubbleView : LottieAnimationView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    init {
        // The animation JSON and its image folder both sit under lottie/rewardbubble in assets.
        setAnimation("lottie/rewardbubble/data.json")
        setImageAssetsFolder("lottie/rewardbubble/images")
    }

    fun hideBubble() {
        LogUtil.i("BalanceBubbleView", "hide")
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        visibility = View.INVISIBLE
    }

    fun showReward(reward: String) {
        if (visibility == View.VISIBLE) {
            return
        }

        LogUtil.i("BalanceBubbleView", "showReward")
        visibility = View.VISIBLE
        playAnimation()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (false) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
