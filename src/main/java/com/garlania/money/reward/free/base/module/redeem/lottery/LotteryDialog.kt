/*
 * Shows a full-screen lottery result for a prize picked in onCreate. About 200 ms after show, a
 * blind-box animation opens. When it finishes, the lottery is recorded and a result panel pops in
 * with the gained fragments, a tip and a progress bar out of 100. onCreate must set lotteryBean
 * before any of this, because the blind-box listener and the claim click both read it. A single
 * claim tap plays fragment animations and animates the progress bar. One second later it completes
 * the claim, which can open a success dialog and an ad. dismiss releases the animators and
 * controller and cancels all pending handler work.
 */
package com.garlania.money.reward.free.base.module.redeem.lottery

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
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

import audio.bgm.AppBgmHelper
import redeem.RedeemManager
import app.reward.stats.TaskEvent
import app.util.ClickUtil
import app.util.ImageLoader
import app.main.core.base.common.feature.effect.anim.fragment.FragmentAnimator
import app.main.core.base.common.feature.effect.anim.light.LightAnimator
import app.spine.blindbox.BlindBoxController
import app.main.core.base.common.feature.effect.blindbox.listener.BlindBoxListener
import analytics.EventTracker
import app.platform.sdk.support.ui.dialog.DialogRegistry

import org.greenrobot.eventbus.EventBus

/**
 * activity is only handed to the blind-box controller; other animators cast mContext to Activity
 * instead.
 */
class LotteryDialog(private val activity: Activity) : BaseDialog(activity) {
    private var resultIcon: View? = null
    private lateinit var prizeImageView: ImageView
    private lateinit var fragmentNumText: TextView
    private lateinit var claimText: TextView
    private lateinit var fragmentTipText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView
    private lateinit var bigFragmentIcon: ImageView
    private lateinit var progressFragmentIcon: ImageView
    private lateinit var fragmentAnimArea: FrameLayout
    private lateinit var lightAnimArea: FrameLayout
    private lateinit var openBlindBoxLayout: FrameLayout
   
    private var progressAnimator: ValueAnimator? = null
    private var blindBoxController: BlindBoxController? = null
    /**
     * Both counts stay 0 until the blind box finishes. currentFragments is the prize's fragment
     * count, and gainedFragments is what this lottery adds.
     */
    private var currentFragments = 0
    private var gainedFragments = 0
    private var showAd = false
    /**
     * Every delayed step is posted on this main-looper handler, so dismiss can drop all of them
     * with one removeCallbacksAndMessages(null).
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is a one-shot guard that is never set back to true, so the claim flow runs at most once
     * per dialog.
     */
    private var canClaim = true
    private val fragmentAnimator by lazy {
        FragmentAnimator()
    }
    private val lightAnimator by lazy {
        LightAnimator()
    }

    companion object {
        private const val PROGRESS_ANIM_DURATION = 500L
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_lottery
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    private lateinit var lotteryBean: LotteryBean
    private var prizeData: PrizeLotteryData? = null

    override fun initView() {
        openBlindBoxLayout = findViewById(R.id.fl_open_bind_box)
        canCanceledBack = true
        // With both off, the dialog closes only through an explicit dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        blindBoxController = BlindBoxController()
        blindBoxController?.setListener(object : BlindBoxListener {
            override fun onStart() {
                AppBgmHelper.instance.play()
            }

            override fun onFinish() {
                AppBgmHelper.instance.pause()
                // currentFragments is read before recordLottery runs, so it holds the count as it
                // stood before this lottery was recorded.
                currentFragments = lotteryBean.fragmentsCount
                gainedFragments = RedeemManager.getNextLotteryCost(lotteryBean);
                RedeemManager.recordLottery(lotteryBean, gainedFragments)
                // Posting through handler lets dismiss cancel the result reveal if the dialog
                // closes first.
                handler.post { showResult() }
            }
        })
        findViews()
    }

    private fun showResult() {
        // If the layout has no result icon, nothing is revealed and updateViews is skipped too.
        val icon = resultIcon ?: return
        icon.setVisibility(View.VISIBLE)
        updateViews()
        // The icon scales from 70% to full size while fading in.
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            icon,
            PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1f),
            PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        )
        animator.setDuration(200)
        animator.start()
    }

    private fun updateViews() {
        prizeData = RedeemManager.getPrizeData(lotteryBean.id)
        val count = RedeemManager.totalLotteryCount;
        // a full-screen ad follows every fourth lottery
        showAd = count > 0 && count % 4 == 0;
        var bigFragmentImageResource: Int = lotteryBean.fragmentResId
        val totalFragments = currentFragments
        val fragments = gainedFragments
        val name = lotteryBean.name
        val tipText: String = mContext.getString(R.string.lottery_fragment_tip, name);
        val tipTextSpan = SpannableString(tipText)
        // The highlight color covers only the first place the prize name appears in the formatted
        // tip.
        val index = tipText.indexOf(name)
        tipTextSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.lottery_result_bottom_tip_color)),
            index,
            index + name.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        fragmentTipText.text = tipTextSpan

        fragmentNumText.text =  String.format("+%d", fragments)
        // 100 is the fixed target. It matches the threshold onClaimComplete uses to open the
        // success dialog.
        progressText.text = String.format("%d/%d", totalFragments, 100)
        progressBar.progress = totalFragments
        ImageLoader.loadResImage(mContext, prizeImageView, lotteryBean.bannerId)
        ImageLoader.loadResImage(mContext, bigFragmentIcon, bigFragmentImageResource)
        ImageLoader.loadResImage(mContext, progressFragmentIcon, bigFragmentImageResource)
        // The light animation starts from a post on the area itself, so it runs later on the UI
        // queue rather than inside this call.
        lightAnimArea.post{
            lightAnimator.start(lightAnimArea, true, mContext as Activity)
        }

        EventTracker.track("show_claim_fragments")
        AppBgmHelper.instance.resume()
    }

    private fun findViews() {
        resultIcon = findViewById(R.id.ic_dialog_lottery_result)
        prizeImageView = findViewById(R.id.iv_prize_img)
        fragmentNumText = findViewById(R.id.tv_fragment_num)
        claimText = findViewById(R.id.tv_claim)
        fragmentTipText = findViewById(R.id.tv_fragment_tip)
        progressBar = findViewById(R.id.progress_bar_fragment)
        lightAnimArea = findViewById(R.id.fl_light_anim_area)
        progressText = findViewById(R.id.tv_progress)
        bigFragmentIcon = findViewById(R.id.iv_fragment_icon)
        progressFragmentIcon = findViewById(R.id.iv_progress_fragment)
        fragmentAnimArea = findViewById(R.id.fl_fragment_anim_area)
        claimText.setOnClickListener {
            // Taps that come globally too fast, or any tap after the first claim, are ignored.
            if (ClickUtil.isGlobalClickTooFast() || !canClaim) {
                return@setOnClickListener
            }
            canClaim = false
            onButtonClick()
            EventTracker.track("click_claim_fragments")
            fragmentAnimArea.visibility = View.VISIBLE
            fragmentAnimArea.post {
                fragmentAnimator.playBigFragmentAnim(
                    bigFragmentIcon, progressFragmentIcon
                )
                fragmentAnimator.playFragmentAnim(
                    fragmentAnimArea,
                    mContext as Activity,
                    lotteryBean.id,
                )
            }
            // Example: with 40 current and 25 gained, the bar animates from 40 to 65 and the claim
            // completes with 65. With 80 and 25 it ends at 105, which also shows as 105/100.
            val startFragments = currentFragments
            val endFragments = startFragments + gainedFragments
            animateProgress(
                startFragments,
                endFragments,
            )
            
            // The 1000 ms wait is longer than the progress animation's 160 ms delay plus 500 ms
            // run, so the bar reaches its end before the dialog closes.
            handler.postDelayed({
                onClaimComplete(endFragments)
            }, 1000)
        }
    }

    private fun animateProgress(
        startFragments: Int,
        endFragments: Int,
    ) {
        // Cancelling the previous animator keeps two animators from writing the bar and text at
        // once.
        progressAnimator?.cancel()
        val animator = ValueAnimator.ofInt(startFragments, endFragments)
        animator.setDuration(PROGRESS_ANIM_DURATION)
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Int
            progressBar.progress = progress
            progressText.text = String.format("%d/%d", progress, 100)
        }
        animator.startDelay = 160L
        animator.start()
        progressAnimator = animator
    }

    private fun onClaimComplete(newFragments: Int) {
        // The success dialog is shown only once the claimed total reaches at least 100.
        if (newFragments >= 100) {
            CollectSuccessDialog(mContext, lotteryBean).show();
        }
        EventBus.getDefault().post(TaskEvent(11))
        // dismiss runs before the optional ad. Clearing handler callbacks here does not stop this
        // callback, which is already running.
        dismiss()
        if (showAd){
            UnityTool.showFullVideoAD(false, "lottery_result") {}
        }
    }

    override fun dismiss() {
        // Audio is stopped and the controller and animators are released first. Then pending posts
        // are cleared, so a queued open, reveal or claim completion never runs on a closed dialog.
        AppBgmHelper.instance.pause()
        AppBgmHelper.instance.stop()
        blindBoxController?.release()
        handler.removeCallbacksAndMessages(null)
        DialogRegistry.instance.unregister(this)
        progressAnimator?.cancel()
        fragmentAnimator.release()
        lightAnimator.release()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prize = RedeemManager.pickLotteryPrize()
        // With no prize, lotteryBean stays unset. show() reaches this through super.show(), then
        // queues the 200 ms open. The dismiss posted here runs first and its
        // removeCallbacksAndMessages drops that open, so the listener never reads lotteryBean.
        if (prize == null) {
            handler.post { dismiss() }
            return
        }
        lotteryBean = prize
    }

    override fun show() {
        super.show()
        // The blind box opens 200 ms after the dialog appears, through the same handler that
        // dismiss clears.
        handler.postDelayed({ 
            blindBoxController?.open(openBlindBoxLayout, activity)
        }, 200)
    }
}
