/*
 * Shows a dialog for a collected prize. On creation it loads the prize image, logs a show event
 * and starts a looping-resource light animation; while RedeemManager.isFirstClickRedeemBtn is true
 * it also reveals a guide overlay, whose scale-and-fade pulse is replayed each time the FingerView
 * reports its down animation. Clicks on the close or redeem view pass a global throttle first.
 * Redeeming clears the first-click flag, opens the receiving info dialog with the value 2 and then
 * dismisses. dismiss stops both animations and clears the main-thread handler before the base
 * dismissal.
 */
package com.garlania.money.reward.free.base.module.redeem

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import com.garlania.money.reward.free.base.widget.view.FingerView
import com.ss.baselib.base.widget.dialog.BaseDialog

import app.util.ClickUtil
import app.util.ImageLoader
import redeem.RedeemManager
import analytics.EventTracker

/**
 * Get a prize dialog
 *
 * @param lotteryBean the collected prize
 */
class CollectSuccessDialog(context: Context, private val lotteryBean: LotteryBean) : BaseDialog(context), View.OnClickListener {

    /**
     * Stays null when the guide is not shown, which is why dismiss reaches it through safe calls.
     */
    private var guideAnimator: ObjectAnimator? = null

    private lateinit var closeView: ImageView
    private lateinit var prizeImageView: ImageView
    private lateinit var redeemTextView: TextView
    private lateinit var lightView: ImageView
    private lateinit var guideView: View
    private lateinit var guideFingerView: FingerView

    private var lightAnimation: Animation? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_collect_success
    }

    override fun initView() {
        closeView = findViewById(R.id.iv_close)
        prizeImageView = findViewById(R.id.iv_prize_img)
        redeemTextView = findViewById(R.id.tv_redeem_now)
        lightView = findViewById(R.id.iv_light)
        guideView = findViewById(R.id.iv_guide)
        guideFingerView = findViewById(R.id.iv_guide_finger)

        closeView.setOnClickListener(this)
        redeemTextView.setOnClickListener(this)
    }

    /**
     * Stops the light and guide animations before the base dismissal, so neither keeps running on
     * views of a closed dialog.
     */
    override fun dismiss() {
        lightView.clearAnimation()
        lightAnimation = null
        guideAnimator?.removeAllListeners()
        guideAnimator?.cancel()
        // Drops any pending callbacks on the main-thread handler so none run after the dialog is
        // gone.
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onClick(v: View?) {
        v ?: return
        // Rapid repeat taps return here, so the redeem action cannot open two follow-up dialogs.
        if (ClickUtil.isGlobalClickTooFast()) {
            return
        }
        onButtonClick()
        when (v.id) {
            R.id.iv_close -> {
                dismiss()
            }
            R.id.tv_redeem_now -> {
                // Clearing the flag means later dialogs created afterwards skip the guide in
                // onCreate.
                if (RedeemManager.isFirstClickRedeemBtn) {
                    RedeemManager.isFirstClickRedeemBtn = false
                }
                EventTracker.trackEvent("click_redeem_now")
                RedeemManager.showReceivingInfoDialog(mContext, 2, lotteryBean)
                dismiss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImageLoader.loadResImage(mContext, prizeImageView, lotteryBean.bannerId)
        EventTracker.trackEventWithValue("show_collection_success", lotteryBean.name)
        lightAnimation = AnimationUtils.loadAnimation(context, R.anim.light_roate)
        lightView.startAnimation(lightAnimation)
        // The guide is shown only until the redeem button has been clicked once.
        if (RedeemManager.isFirstClickRedeemBtn) {
            guideView.visibility = View.VISIBLE
            guideFingerView.visibility = View.VISIBLE
            startGuideAnimation()
        }
    }

    /**
     * Runs a 500 ms linear pulse on the guide view: scale grows from 0.4 to 1 while alpha falls
     * from 1 to 0, so at 250 ms the view is at scale 0.7 and alpha 0.5. It runs once at once, and
     * again each time the finger reports its down animation.
     */
    private fun startGuideAnimation() {
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1f)
        val alha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        guideAnimator = ObjectAnimator.ofPropertyValuesHolder(guideView, scaleX, scaleY, alha).apply {
            duration = 500
            interpolator = LinearInterpolator()
            start()
        }
        guideFingerView.animListener = object : FingerView.AnimListener {
            override fun onDownAnimation() {
                guideAnimator?.start()
            }

            override fun onUpAnimation() {
            }
        }
        guideFingerView.visibility = View.VISIBLE
    }


}
