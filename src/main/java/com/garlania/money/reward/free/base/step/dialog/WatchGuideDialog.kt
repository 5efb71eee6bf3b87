/*
 * Shows a full-screen guide that cannot be cancelled, highlights a caller-supplied view through
 * MyGuideView's hollow and points a finger at it. onCreate binds the overlay tap, saves guideStep
 * to AppPrefs and sets the finger direction. show() then cuts the hollow and, 200 ms later, places
 * the finger. A tap reports the step to the listener set through setListener and dismisses.
 */
package com.garlania.money.reward.free.base.step.dialog

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import audio.bgm.CashOutTracker
import app.reward.minigame.MoneyManager
import app.util.AppPrefs
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.widget.view.FingerView
import com.garlania.money.reward.free.base.widget.view.MyGuideView
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.util.getDp
import com.ss.baselib.base.widget.dialog.BaseDialog

class WatchGuideDialog(
    private val activity: Activity,
    private val guideStep: Int,
    private val hollowView: View?
) :
    BaseDialog(activity, R.style.GuideDialog) {
    private lateinit var myGuideView: MyGuideView
    private lateinit var guideFinger: FingerView

    private var listener: WatchGuideListener? = null

    init {
        // Back presses and outside taps cannot close it; only a tap on the overlay ends the step.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_watch_guide
    }

    override fun initView() {
        // The root is stretched to screen size; the cast requires FrameLayout.LayoutParams.
        val allLayout = findViewById<ConstraintLayout>(R.id.dialog_all)
        val lp = allLayout.layoutParams as FrameLayout.LayoutParams
        val screenWidth = DisplayUtils.getScreenWidth(context)
        lp.width = screenWidth
        lp.height = DisplayUtils.getScreenHeight(context)

        myGuideView = findViewById(R.id.MyGuideView)
        guideFinger = findViewById(R.id.guide_finger)
    }

    private fun bindClick() {
        myGuideView.setOnClickListener {
            if (MoneyManager.isRapidClick()) return@setOnClickListener
            onConfirm()
        }

        // The step is saved when the dialog is created, before the user confirms it.
        AppPrefs.watchVideoGuideStep = guideStep
    }

    private fun onConfirm() {
        CashOutTracker.getInstance().recordGuideClose()
        // With no listener set, the tap only records the close and dismisses.
        listener?.onStepConfirmed(guideStep)
        dismiss()
    }

    private fun showGuide() {
        // 设置密钩区域
        myGuideView.setHollowView(activity, hollowView)
        // The finger waits 200 ms so that getHollowRect() returns the hollow's bounds. Step 2
        // places it 52 dp (13 + 39) in from the right edge. Other steps put its start at centerX −
        // width; for example, a hollow from x 100 to 300 gives 200 − 200 = 0.
        myGuideView.postDelayed({
            val marginLeft: Int
            if (guideStep == 2) {
                marginLeft = DisplayUtils.getScreenWidth(context) -
                        getDp(13) - getDp(39)
                setFingerPosition(marginLeft, myGuideView.getHollowRect().centerY().toInt())
            } else {
                marginLeft = myGuideView.getHollowRect().centerX().toInt() -
                        myGuideView.hollowRect.width().toInt()
                setFingerPosition(marginLeft, myGuideView.getHollowRect().centerY().toInt())
            }
        }, 200)
    }

    /**
     * Arguments are left first, then top, the reverse of TubeGuideDialog's setFingerPosition.
     */
    private fun setFingerPosition(left: Int, top: Int) {
        val lp = guideFinger.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = top
        lp.marginStart = left
        guideFinger.layoutParams = lp

        guideFinger.visibility = View.VISIBLE
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindClick()
        // Step 1 uses finger direction 1; every other step uses 0.
        if (guideStep == 1) {
            guideFinger.direction = 1
        } else {
            guideFinger.direction = 0
        }
    }

    override fun show() {
        // The hollow is set only after super.show(), so showGuide runs each time the dialog is
        // shown.
        super.show()
        showGuide()
    }

    fun getListener(): WatchGuideListener? {
        return listener
    }

    fun setListener(listener: WatchGuideListener?) {
        this.listener = listener
    }

    interface WatchGuideListener {
        /**
         * 执行步骤引导
         *
         * @param step 步骤
         */
        fun onStepConfirmed(step: Int)
    }
}
