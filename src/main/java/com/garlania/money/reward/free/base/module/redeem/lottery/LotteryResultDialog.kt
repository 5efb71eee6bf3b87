/*
 * Shows the result of a lottery draw in a full-screen dialog that the user cannot cancel. When the
 * claim button is pressed, it animates the player's fragment count rising from the previous value
 * to the new total. onCreate fills in the prize images, the tip text and the starting progress,
 * and decides whether a full-screen video ad will follow. The claim click plays the fragment and
 * progress animations, then a delayed callback on a main-thread Handler finishes the flow.
 * Background music is paused in show and resumed in dismiss, which also cancels the pending
 * callback and releases both animators.
 */
package com.garlania.money.reward.free.base.module.redeem.lottery

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.entity.LotteryBean
import com.garlania.money.reward.free.base.module.redeem.CollectSuccessDialog
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.widget.dialog.BaseDialog

import app.main.core.base.common.feature.effect.anim.fragment.FragmentAnimator
import app.main.core.base.common.feature.effect.anim.light.LightAnimator
import app.reward.stats.TaskEvent
import audio.bgm.AppBgmHelper
import redeem.RedeemManager
import app.util.ClickUtil
import app.util.ImageLoader
import analytics.EventTracker

import org.greenrobot.eventbus.EventBus

/**
 * 抽奖结果弹窗
 */
class LotteryResultDialog(
    context: Context, private val lotteryBean: LotteryBean,
    private val beforeClaimFragmentCount: Int,//之前拥有碎片数
    private val rewardFragmentCount: Int//发放多少碎片
) : BaseDialog(context) {
    companion object {
        // 进度条动画时长
        private const val ANIMATION_DURATION_MS = 500L
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery_result
    }

    override fun isFullScreen() = true

    /**
     * Holds the delayed finish callback; dismiss clears all of its messages, so that callback
     * cannot run after the dialog has closed.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var ivPrizeImg: ImageView//奖品图片
    private lateinit var tvFragmentNum: TextView//发放碎片数量
    private lateinit var tvClaim: TextView
    private lateinit var tvFragmentTip: TextView
    private lateinit var progressBarFragment: ProgressBar
    private lateinit var flLightAnimArea: FrameLayout
    private lateinit var tvProgress: TextView
    private lateinit var ivBigFragment: ImageView
    private lateinit var ivProgressFragment: ImageView
    private lateinit var flFragmentAnimArea: FrameLayout

    private var prizeLotteryData: PrizeLotteryData? = null

    // 抽奖总次数为4的倍数时播放全屏视频广告
    private var showFullVideoAd = false

    /**
     * onCreate writes into these lateinit views, so they must be bound before it runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        ivPrizeImg = findViewById(R.id.iv_prize_img)
        tvFragmentNum = findViewById(R.id.tv_fragment_num)
        tvClaim = findViewById(R.id.tv_claim)
        tvFragmentTip = findViewById(R.id.tv_fragment_tip)
        progressBarFragment = findViewById(R.id.progress_bar_fragment)
        flLightAnimArea = findViewById(R.id.fl_light_anim_area)
        tvProgress = findViewById(R.id.tv_progress)
        ivBigFragment = findViewById(R.id.iv_fragment_icon)
        ivProgressFragment = findViewById(R.id.iv_progress_fragment)
        flFragmentAnimArea = findViewById(R.id.fl_fragment_anim_area)

        // 添加点击事件
        tvClaim.setOnClickListener {
            // claimEnabled is cleared on the first accepted click and never set back, so the claim
            // flow runs at most once per dialog; the global throttle also drops rapid repeat taps.
            if (!ClickUtil.isGlobalClickTooFast() && claimEnabled) {
                claimEnabled = false
                onButtonClick()

                EventTracker.onEvent("click_claim_fragments")

                flFragmentAnimArea.visibility = View.VISIBLE
                // 碎片动画
                flFragmentAnimArea.post {
                    fragmentAnimator.playBigFragmentAnim(ivBigFragment, ivProgressFragment)
                    fragmentAnimator.playFragmentAnim(
                        flFragmentAnimArea,
                        mContext as Activity,
                        lotteryBean.id
                    )
                }

                val beforeCount = beforeClaimFragmentCount
                // Example: 90 owned plus 15 rewarded gives 105; the sum is not capped, so the
                // animated label can read past 100.
                val afterCount = beforeCount + rewardFragmentCount
                animateProgress(beforeCount, afterCount)

                // 延迟处理后续逻辑
                handler.postDelayed({
                    // Runs 1000 ms after the click, which leaves room for the 160 ms start delay
                    // plus the 500 ms progress animation to finish first.
                    onFragmentsCollected(afterCount)
                }, 1000)
            }
        }
    }

    // 处理碎片收集完成后的逻辑
    private fun onFragmentsCollected(totalProgress: Int) {
        // 100 is the total treated as complete, the same denominator shown in the progress label.
        if (totalProgress >= 100) {
            // The success dialog is shown before dismiss, so it appears while this one closes.
            CollectSuccessDialog(mContext, lotteryBean).show()
        }
        EventBus.getDefault().post(TaskEvent(11))
        dismiss()
        if (showFullVideoAd) {
            // The ad is requested only after dismiss has released this dialog's animators and
            // pending callbacks.
            UnityTool.showFullVideoAD(false, "lottery_result") {}
        }
    }

    // 进度条动画
    private var progressAnimator: ValueAnimator? = null

    // 动画
    private fun animateProgress(fromCount: Int, toCount: Int) {
        // Cancels any earlier run, so two animators never write to the bar and the label at once.
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofInt(fromCount, toCount).apply {
            duration = ANIMATION_DURATION_MS
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                progressBarFragment.progress = progress
                // Runs on each frame with the interpolated integer, keeping the bar and the label
                // in step; for example, going from 40 to 60 the label passes values such as
                // 50/100.
                tvProgress.text = "%d/%d".format(progress, 100)
            }
            startDelay = 160
            start()
        }
    }

    /**
     * Also reached from onFragmentsCollected; clearing the handler here drops that pending
     * callback if the dialog is closed some other way first.
     */
    override fun dismiss() {
        // 恢复bgm
        AppBgmHelper.instance.resume()
        // 清理动画、Handler相关资源
        handler.removeCallbacksAndMessages(null)
        progressAnimator?.cancel()
        fragmentAnimator.release()
        lightAnimator.release()
        super.dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tipText = mContext.getString(
            R.string.lottery_fragment_tip,
            lotteryBean.name
        )
        val spannableString = SpannableString(tipText)
        // The highlight covers the first occurrence of the prize name in the formatted tip, for
        // the name's length.
        val startIndex = tipText.indexOf(lotteryBean.name)
        spannableString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    mContext, R.color.lottery_result_bottom_tip_color
                )
            ), startIndex, startIndex + lotteryBean.name.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvFragmentTip.text = spannableString

        prizeLotteryData = RedeemManager.getPrizeData(lotteryBean.id)

        val totalLotteryCount = RedeemManager.totalLotteryCount
        // An ad follows every fourth draw: totals of 4 or 8 set the flag and 6 does not. 0 is
        // excluded explicitly because 0 % 4 is also 0.
        showFullVideoAd = totalLotteryCount > 0 && totalLotteryCount % 4 == 0
        tvFragmentNum.text = "+%d".format(rewardFragmentCount)
        // The bar and the label start at the pre-claim count, so the claim animation begins from
        // what is already shown.
        tvProgress.text = "%d/%d".format(beforeClaimFragmentCount, 100)
        progressBarFragment.progress = beforeClaimFragmentCount
        ImageLoader.loadResImage(mContext, ivPrizeImg, lotteryBean.bannerId)
        ImageLoader.loadResImage(mContext, ivBigFragment, lotteryBean.fragmentResId)
        ImageLoader.loadResImage(mContext, ivProgressFragment, lotteryBean.fragmentResId)

        // Posted so the light area can be laid out before the animator uses it.
        flLightAnimArea.post {
            lightAnimator.start(flLightAnimArea, true, mContext as Activity)
        }

        EventTracker.onEvent("show_claim_fragments")
    }

    override fun show() {
        super.show()

        AppBgmHelper.instance.pause()
    }

    // 控制领取流程
    private var claimEnabled = true

    /**
     * Both animators are created lazily on first use; because dismiss calls release on both, it
     * creates the fragment animator even if no claim ever happened.
     */
    private val fragmentAnimatorFactory by lazy { FragmentAnimator() }
    private val fragmentAnimator: FragmentAnimator get() = fragmentAnimatorFactory

    private val lightAnimatorFactory by lazy { LightAnimator() }
    private val lightAnimator: LightAnimator get() = lightAnimatorFactory

    init {
        isSpecialStyle = true
    }
}
