/*
 * Shows one of three full-screen new-user guide steps, picked by guideType: a swipe-up gesture
 * animation (1), a new-user bonus panel with the reward amount (2), or a highlighted title bar
 * (3). initView stretches the root to the screen and finds the overlay and the finger. onCreate
 * then runs initGuide, which binds the overlay tap and sends control through showGuide to the
 * chosen step. A tap, a back press or a tap on Claim goes to finishGuide, which hides that step's
 * views, records the close, reports a step number to the listener and dismisses. The bonus step
 * also measures the coin and money icon centers in window coordinates, and the getters and setters
 * expose them.
 */
package com.garlania.money.reward.free.base.step.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.WithdrawHelper
import audio.bgm.CashOutTracker
import guide.NewUserGuideMgr
import app.reward.minigame.MoneyManager
import app.spine.effects.SpineLoader
import app.util.ScreenUtil
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.activity.HomeActivity
import com.garlania.money.reward.free.base.widget.view.MyGuideView
import com.mai.spine.ext.SpineAnimUtil
import com.ss.baselib.BaseLibApp
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.widget.dialog.BaseDialog
import java.math.BigDecimal

class TubeGuideDialog(
    activity: Activity?,
    @StyleRes styleId: Int,
    private val guideType: Int,
    private val listener: TubeGuideListener?
) : BaseDialog(activity, styleId) {
    /**
     * Wait before the bonus step reads the Claim button's window position and places the finger
     * there.
     */
    private val delayMillis = 1000L
    /**
     * True when the dialog was built with a HomeActivity context.
     */
    private var isHomeActivity = false

    private lateinit var myGuideView: MyGuideView
    private lateinit var guideFinger: ImageView

    /**
     * Created on first use in showScrollUp, then cleared by showNewUserBonus and dismiss; null if
     * the swipe step never ran.
     */
    private var gestureAnimUtil: SpineAnimUtil? = null
    /**
     * These hold the inflated stub views so later steps and finishGuide can hide them; each stays
     * null until its step inflates it.
     */
    private var scrollUpView: View? = null
    private var bonusGuideView: View? = null
    /**
     * Icon centers in window coordinates, filled after the bonus panel is laid out; the money pair
     * stays 0 when money is disabled.
     */
    private var moneyIconX = 0f
    private var moneyIconY = 0f
    private var coinIconX = 0f
    private var coinIconY = 0f
    private var lightAnimation: Animation? = null

    // region title bar 引导相关
    private var titleBarPlaceholder: View? = null
    // endregion

    override fun initView() {
        // The root is sized to the full screen; the cast requires its parent to use
        // FrameLayout.LayoutParams.
        val allLayout = findViewById<ConstraintLayout>(R.id.dialog_all)
        val lp = allLayout.layoutParams as FrameLayout.LayoutParams
        val screenWidth = DisplayUtils.getScreenWidth(mContext)
        lp.width = screenWidth
        lp.height = DisplayUtils.getScreenHeight(mContext)

        myGuideView = findViewById(R.id.MyGuideView)
        guideFinger = findViewById(R.id.guide_finger)

        if (mContext is HomeActivity) {
            isHomeActivity = true
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    private fun initGuide() {
        // A tap is ignored when MoneyManager.isRapidClick() reports true; any other tap ends the
        // current step.
        myGuideView.setOnClickListener {
            if (MoneyManager.isRapidClick()) return@setOnClickListener
            finishGuide()
        }

        showGuide()
    }

    /**
     * 向上滑动的手势引导
     */
    private fun showScrollUp() {
        // inflate() swaps the stub out of the hierarchy, so this step expects to run once per
        // dialog.
        val scrollUp = findViewById<ViewStub>(R.id.guide_scroll_up).inflate()
        scrollUp.visibility = View.VISIBLE
        scrollUpView = scrollUp
        // The hollow overlay and the finger are hidden, so only the gesture animation and its tap
        // target stay visible.
        myGuideView.visibility = View.GONE
        guideFinger.visibility = View.INVISIBLE

        scrollUp.setOnClickListener {
            if (MoneyManager.isRapidClick()) return@setOnClickListener
            finishGuide()
        }

        if (gestureAnimUtil == null) {
            gestureAnimUtil = SpineAnimUtil(
                "gestureguidance/GestureGuidance.atlas",
                "gestureguidance/GestureGuidance.json"
            )
        }

        val gestureAnimArea = scrollUp.findViewById<FrameLayout>(R.id.fl_anim_area)
        val height = ScreenUtil.dpToPx(BaseLibApp.getApp(), 160)
        gestureAnimUtil?.apply {
            setAnimation("GestureGuidance")
            setIsMaskingTouchEvent(true)
            setAnimationPlayTimes(2)
            // Width is height × (1280·0.625)/(720·0.625), that is height × 16/9; for example 160
            // dp at density 2 gives 320 px high and 568 px wide.
            setLayoutParams(
                FrameLayout.LayoutParams(
                    (height / (720f * 0.625f) * (1280f * 0.625f)).toInt(),
                    height,
                    Gravity.CENTER
                )
            )
            // The cast requires that the dialog was created with an Activity context.
            attach(
                mContext as Activity,
                gestureAnimArea
            )
        }
    }

    /**
     * 标题栏引导
     */
    private fun showTitleBarGuide() {
        // The finger stays INVISIBLE until setFingerPosition places it; a bonus panel left from
        // step 2 is hidden.
        myGuideView.visibility = View.VISIBLE
        guideFinger.visibility = View.INVISIBLE
        bonusGuideView?.visibility = View.GONE
        val titleBarPlaceholder = findViewById<View>(R.id.view_title_bar_placeholder)
        titleBarPlaceholder.visibility = View.VISIBLE
        this.titleBarPlaceholder = titleBarPlaceholder

        val layoutParams = titleBarPlaceholder.layoutParams as ConstraintLayout.LayoutParams
        // The placeholder copies the host's title bar height; with no listener it gets 0 height.
        layoutParams.height = listener?.getTitleBarHeight() ?: 0
        titleBarPlaceholder.layoutParams = layoutParams

        // 绘制title 非空钩区域背景
        titleBarPlaceholder.post {
            // Posted so the placeholder has been laid out at its new height before its bounds
            // define the hollow.
            myGuideView.showHollowArea(
                mContext, titleBarPlaceholder,
                ContextCompat.getColor(mContext, R.color.common_dialog_bg_color)
            )
        }

        // The finger sits 65 dp in from the right edge, level with the placeholder's top margin.
        val fingerLeftMargin = DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(mContext, 65f)
        setFingerPosition(layoutParams.topMargin, fingerLeftMargin)
    }

    /**
     *  新用户奖励引导
     */
    private fun showNewUserBonus() {
        val bonusGuideView = findViewById<ViewStub>(R.id.guide_new_user_bonus).inflate()
        bonusGuideView.visibility = View.VISIBLE
        this.bonusGuideView = bonusGuideView
        // Recorded as soon as the panel is inflated, before any user action.
        CashOutTracker.getInstance().recordBonusShown()

        // Stops a gesture animation that an earlier step may have attached.
        gestureAnimUtil?.clear()
        scrollUpView?.visibility = View.GONE
        myGuideView.visibility = View.GONE
        guideFinger.visibility = View.INVISIBLE

        val tvGuideMoney = bonusGuideView.findViewById<TextView>(R.id.tv_guide_money)
        val tvCoin = bonusGuideView.findViewById<TextView>(R.id.reward_count)
        val ivMoney = bonusGuideView.findViewById<ImageView>(R.id.iv_money)
        val ivCoin = bonusGuideView.findViewById<ImageView>(R.id.iv_coin)
        val ivMoneyLight = bonusGuideView.findViewById<ImageView>(R.id.iv_light_money)
        val ivCoinLight = bonusGuideView.findViewById<ImageView>(R.id.iv_light_coin)
        // 灯光旋转
        lightAnimation = AnimationUtils.loadAnimation(context, R.anim.light_roate)
        // One Animation instance drives both light images.
        ivCoinLight.startAnimation(lightAnimation)

        val claimGuideView = bonusGuideView.findViewById<View>(R.id.claim_btn)
        // The finger points at Claim: a tap on it ends the step as a tap on the guide does.
        claimGuideView.setOnClickListener {
            if (MoneyManager.isRapidClick()) return@setOnClickListener
            finishGuide()
        }

        val isMoneyEnable = MoneyManager.isMoneyEnabled()
        // With money disabled, only the coin reward remains on the panel.
        if (!isMoneyEnable) {
            tvGuideMoney.visibility = View.GONE
            ivMoney.visibility = View.GONE
            ivMoneyLight.visibility = View.GONE
        } else {
            ivMoneyLight.startAnimation(lightAnimation)
        }

        val rewardNum = WithdrawHelper.getInstance().getNewUserRewardCoin()
        // The amount is formatted through a BigDecimal built from its string form; zero or a
        // negative amount shows "+0.00".
        if (rewardNum > 0) {
            tvCoin.text = "+${AmountFormatter.formatAmount(BigDecimal(rewardNum.toString()))}"
        } else {
            tvCoin.text = "+0.00"
        }

        // Posted so the icons have their laid-out positions; moneyIconX/Y are reset to 0 when no
        // money icon is shown.
        bonusGuideView.post {
            val iconPoint = SpineLoader.getCenterInWindow(ivCoin)
            coinIconX = iconPoint.x
            coinIconY = iconPoint.y
            if (isMoneyEnable) {
                val moneyIconPoint = SpineLoader.getCenterInWindow(ivMoney)
                moneyIconX = moneyIconPoint.x
                moneyIconY = moneyIconPoint.y
            } else {
                moneyIconX = 0f
                moneyIconY = 0f
            }
            LogUtil.i("TubeGuideDialog", "coinIconX = $coinIconX, coinIconY = $coinIconY, moneyIconX = $moneyIconX, moneyIconY = $moneyIconY")
        }

        // After delayMillis the hollow is cleared and the finger is placed 20 dp below the top of
        // Claim and 80 dp right of the screen center.
        TaskManager.execTaskOnUIThreadDelay(
            Runnable {
                val coinLocation = IntArray(2)
                claimGuideView.getLocationInWindow(coinLocation)
                myGuideView.clearHollowArea()
                val fingerTopMargin = coinLocation[1] + DisplayUtils.dip2px(mContext, 20f)
                val fingerLeftMargin = DisplayUtils.getScreenWidth(mContext) / 2 + DisplayUtils.dip2px(mContext, 80f)
                setFingerPosition(fingerTopMargin, fingerLeftMargin)
            },
            delayMillis
        )
    }

    private fun finishGuide() {
        // Only step 1 sends a style name; other steps pass an empty string.
        var guideStyle = ""
        CashOutTracker.getInstance().recordGuideClose()
        when (guideType) {
            1 -> {
                scrollUpView?.visibility = View.GONE
                guideStyle = "oldGuideOneStyle"
            }
            2 -> {
                bonusGuideView?.visibility = View.GONE
            }
            else -> {
                myGuideView.visibility = View.GONE
                titleBarPlaceholder?.visibility = View.GONE
            }
        }

        // When NewUserGuideMgr.onGuideStep returns true, the listener gets guideType itself;
        // otherwise it is mapped, e.g. 1 or 2 → 1, 3 → 2, anything else → 3.
        if (NewUserGuideMgr.onGuideStep(guideType, guideStyle)) {
            listener?.onGuideFinished(this, guideType)
        } else {
            val finishStep = when (guideType) {
                1, 2 -> 1
                3 -> 2
                else -> 3
            }

            listener?.onGuideFinished(this, finishStep)
        }
        dismiss()
    }

    /**
     * A back press ends the step the same way a tap does.
     */
    override fun onBackPressed() {
        finishGuide()
        super.onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_tube_guide
    }

    override fun getDimAmount(): Float {
        // No window dim: the overlay draws its own background.
        return 0f
    }

    // 展示引导：1 上滑手势，2 新用户奖励，3 标题栏
    private fun showGuide() {
        when (guideType) {
            1 -> {
                showScrollUp()
            }
            2 -> {
                showNewUserBonus()
            }
            3 -> {
                showTitleBarGuide()
            }
            else -> {
                // An unknown type hides the overlay and finger and ends the whole guide, but does
                // not dismiss the dialog.
                hideGuideViews()
                NewUserGuideMgr.finishGuide()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // initGuide relies on myGuideView and guideFinger, so initView must have set them before
        // this point.
        initGuide()
    }

    override fun dismiss() {
        // Stops the Spine gesture animation before the window goes away.
        if (gestureAnimUtil != null) {
            gestureAnimUtil?.clear()
        }
        super.dismiss()
    }

    private fun setFingerPosition(finishGuideMarginTop: Int, finishGuideMarginLeft: Int) {
        // Arguments are top first, then start margin; the finger is made VISIBLE only once it is
        // placed.
        val lp = guideFinger.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = finishGuideMarginTop
        lp.marginStart = finishGuideMarginLeft
        guideFinger.layoutParams = lp

        guideFinger.visibility = View.VISIBLE
    }

    private fun hideGuideViews() {
        myGuideView.visibility = View.GONE
        titleBarPlaceholder?.visibility = View.GONE
        guideFinger.visibility = View.GONE
    }

    /**
     * These return the values measured in the bonus step or set through the setters below, in
     * window pixels.
     */
    fun getMoneyIconX(): Float {
        return moneyIconX
    }

    fun getMoneyIconY(): Float {
        return moneyIconY
    }

    fun getCoinIconX(): Float {
        return coinIconX
    }

    fun getCoinIconY(): Float {
        return coinIconY
    }

    fun setCoinIconX(coinIconX: Float) {
        this.coinIconX = coinIconX
    }

    fun setCoinIconY(coinIconY: Float) {
        this.coinIconY = coinIconY
    }

    fun setMoneyIconX(moneyIconX: Float) {
        this.moneyIconX = moneyIconX
    }

    fun setMoneyIconY(moneyIconY: Float) {
        this.moneyIconY = moneyIconY
    }

    /**
     * getTitleBarHeight sizes the step-3 placeholder; onGuideFinished receives the step number
     * that finishGuide works out.
     */
    interface TubeGuideListener {
        fun getTitleBarHeight(): Int
        fun onGuideFinished(dialog: TubeGuideDialog, guideType: Int)
    }
}
