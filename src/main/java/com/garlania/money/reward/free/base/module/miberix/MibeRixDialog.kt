/*
 * Shows a card-flip reward dialog: three cards fade in, the side cards slide to placeholder spots
 * while all cards wobble, and an idle-shake and tap-guide cycle repeats until the dialog closes.
 * Tapping a card flips it and advances a progress bar in thirds. The first two flips are free, and
 * the third needs a rewarded ad first. After the third flip, or after the abandon button's
 * interstitial completes, claimFinalReward requests the reward and closes the dialog. tapCount,
 * the main-looper handler and the MainScope are shared by these paths, and dismiss clears all
 * three kinds of pending work.
 */
package com.garlania.money.reward.free.base.module.miberix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import app.cashout.adapter.WithdrawHelper
import app.cashout.netconfig.CashOutManager
import app.databinding.DialogMibeRixBinding
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.RewardDetailDTO
import com.garlania.money.reward.free.base.widget.AnimDialogTitle
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog
import com.ss.baselib.base.widget.dialog.LoadingDialog
import analytics.EventTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MibeRixDialog(private val hostActivity: Activity) : BaseDialog(hostActivity, R.style.GuideDialog),
    View.OnClickListener {
    /**
     * Must be assigned before the first flip; flips read its multiple and rewards, and an unset
     * value throws UninitializedPropertyAccessException.
     */
    lateinit var rewardDetailDTO: RewardDetailDTO
    private lateinit var binding: DialogMibeRixBinding
    /**
     * 0 picks the "_video" event names, and any other value picks the "_h5" names.
     */
    var adType = 0
    private var loadingDialog: LoadingDialog? = null
    /**
     * Counts flipped cards from 0 to 3; it is the rule for whether a tap needs an ad, how far the
     * progress bar moves and which multiple is claimed.
     */
    private var tapCount = 0

    //翻牌动画时长
    private val rotateDuration: Long = 250L * 10 / 3

    //牌平移的动画时长
    private val moveDuration = 400L

    //翻牌进度条动画
    private var progressAnimator: ValueAnimator? = null

    //牌轻微抖动的动画
    private var idleShakeAnimator: ValueAnimator? = null

    //监听器:让未翻开的牌跟随抖动角度
    private val updateListenerProvider by lazy {
        // Both the slide wobble and the idle shake use this one listener, so they drive the same
        // rotation on each card that is still face down.
        ValueAnimator.AnimatorUpdateListener {
            val value = it.animatedValue as Float
            if (!binding.mibeRixView1.hadRotated) {
                binding.mibeRixView1.rotation = value
            }
            if (!binding.mibeRixView2.hadRotated) {
                binding.mibeRixView2.rotation = value
            }
            if (!binding.mibeRixView3.hadRotated) {
                binding.mibeRixView3.rotation = value
            }

        }
    }
    /**
     * Main-thread coroutine scope, cancelled in dismiss so a pending flip follow-up or reward
     * request stops with the dialog.
     */
    private val scope = MainScope()

    /**
     * Every delayed task goes through this handler, so removeCallbacksAndMessages(null) in dismiss
     * stops the whole shake and guide cycle.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val startIdleShakeTask = Runnable { startIdleShake() }
    /**
     * Starts the idle shake; its end listener posts showGuideTask after 66 ms, which posts this
     * task again after 1000 ms, so the cycle repeats until dismiss.
     */
    private fun startIdleShake() {
        idleShakeAnimator?.start()
    }

    private val showGuideTask = Runnable { showGuide() }
    /**
     * A guide animation plays only over cards not yet flipped, and each hides itself through the
     * end listener set in onCreate.
     */
    private fun showGuide() {
        if (!binding.mibeRixView1.hadRotated) {
            binding.lottieAnimViewClickGuide1.visibility = View.VISIBLE
            binding.lottieAnimViewClickGuide1.playAnimation()
        }
        if (!binding.mibeRixView2.hadRotated) {
            binding.lottieAnimViewClickGuide2.visibility = View.VISIBLE
            binding.lottieAnimViewClickGuide2.playAnimation()
        }
        if (!binding.mibeRixView3.hadRotated) {
            binding.lottieAnimViewClickGuide3.visibility = View.VISIBLE
            binding.lottieAnimViewClickGuide3.playAnimation()
        }

        handler.postDelayed(startIdleShakeTask, 1000)
    }

    var finishListener: FinishListener? = null

    /**
     * onFinish gets true only when the reward request returned a result; it gets false on a failed
     * request or a failed interstitial.
     */
    fun interface FinishListener {
        fun onFinish(hadReward: Boolean)
    }

    /**
     * Binding is made from the root view here, and every other method reads it.
     */
    override fun initView() {
        immersionModeOrNot = true
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding = DialogMibeRixBinding.bind(findViewById(R.id.csl_root))
    }

    /**
     * Clears animator listeners, queued handler tasks and the coroutine scope so no callback
     * touches a closed dialog; nulling finishListener stops any later onFinish call.
     */
    override fun dismiss() {
        super.dismiss()
        progressAnimator?.removeAllUpdateListeners()
        idleShakeAnimator?.removeAllUpdateListeners()
        idleShakeAnimator?.removeAllListeners()
        handler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
        scope.cancel()
        finishListener = null

    }

    override fun getLayoutId() = R.layout.dialog_rotate_card

    override fun isSwipeDismissible() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initAnimators()

        binding.mibeRixView1.setOnClickListener(this)
        binding.mibeRixView2.setOnClickListener(this)
        binding.mibeRixView3.setOnClickListener(this)
        binding.tvAbandon.setOnClickListener(this)

        binding.lottieAnimViewClickGuide1.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.lottieAnimViewClickGuide1.visibility = View.GONE
            }
        })
        binding.lottieAnimViewClickGuide2.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.lottieAnimViewClickGuide2.visibility = View.GONE
            }
        })
        binding.lottieAnimViewClickGuide3.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.lottieAnimViewClickGuide3.visibility = View.GONE
            }
        })
        binding.animDialogTitle.listener = object : AnimDialogTitle.Listener {
            override fun onAnimationFinished() {
                fadeInCards()
            }
        }

        //放弃按钮加下划线
        binding.tvAbandon.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvAbandon.paint.isAntiAlias = true

        // The same balance fills the coin label and is formatted into the bottom tip string.
        val coin = WithdrawHelper.getInstance().getFirstCoinNoNewUserGearBalance()
        binding.tvCoin.text = coin.toString()
        val text = context.getString(R.string.rotate_card_bottom_tip)
        binding.tvBottomTip.text = String.format(text, coin)
    }

    override fun show() {
        super.show()
        // The title animation starts 150 ms after showing, and its finish callback begins the card
        // fade-in, so the whole intro chain depends on it.
        handler.postDelayed(this::playTitleAnimation, 150)
        EventTracker.logEvent(if (adType == 0) "show_luckycard_pop_video" else "show_luckycard_pop_h5")
    }

    private fun playTitleAnimation() {
        binding.animDialogTitle.playShowAnimation()
    }

    /**
     * A 33 ms alpha fade shows the cards almost at once; startCardSlide is posted so it reads view
     * positions on a later main-thread turn.
     */
    private fun fadeInCards() {
        val shortTime = AlphaAnimation(0f, 1f).apply {
            duration = 33
        }

        binding.mibeRixView1.alpha = 1f
        binding.mibeRixView1.startAnimation(shortTime)
        binding.mibeRixView2.alpha = 1f
        binding.mibeRixView2.startAnimation(shortTime)
        binding.mibeRixView3.alpha = 1f
        binding.mibeRixView3.startAnimation(shortTime)

        binding.clRoot.post { startCardSlide() }
    }

    private fun startCardSlide() {
        //把两侧的牌平移到占位控件的位置
        val cardView1PosX = binding.spaceCard1.left - binding.mibeRixView1.left
        val cardAnimator1 =
            ObjectAnimator.ofFloat(binding.mibeRixView1, View.TRANSLATION_X, cardView1PosX.toFloat())
        cardAnimator1.duration = moveDuration
        cardAnimator1.start()


        val cardView3PosX = binding.spaceCard3.left - binding.mibeRixView3.left
        val cardAnimator2 =
            ObjectAnimator.ofFloat(binding.mibeRixView3, View.TRANSLATION_X, cardView3PosX.toFloat())
        cardAnimator2.duration = moveDuration
        cardAnimator2.start()

        //平移的同时牌抖动一下
        val animator =
            ValueAnimator.ofFloat(0f, 6f, 0f, -6f, 0f)
        animator.duration = moveDuration
        animator.addUpdateListener(updateListenerProvider)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The idle shake starts 100 ms after the slide wobble ends, which starts the shake
                // and guide cycle.
                handler.postDelayed({
                    idleShakeAnimator?.start()
                }, 100)
            }
        })
        animator.start()
    }

    override fun onClick(v: View?) {
        onButtonClick()
        when (v?.id) {
            R.id.rotate_card_view1 -> {
                // tapCount == 2 means this would be the third flip, so the ad path is taken.
                mibeRix(binding.mibeRixView1, tapCount == 2)
            }

            R.id.rotate_card_view2 -> {

                mibeRix(binding.mibeRixView2, tapCount == 2)
            }

            R.id.rotate_card_view3 -> {
                mibeRix(binding.mibeRixView3, tapCount == 2)
            }

            R.id.tv_abandon -> {
                // The interstitial result goes to onInterstitialClosed, which either claims the
                // reward for the flips so far or closes with no reward.
                UnityTool.showFullVideoAD(false, "rotate_card_inter") { onInterstitialClosed(it) }
                EventTracker.logEvent(if (adType == 0) "click_luckycard_abandon_video" else "click_luckycard_abandon_h5")
            }
        }
    }

    /**
     * On failure the dialog reports false and closes without calling claimFinalReward.
     */
    private fun onInterstitialClosed(isComplete: Boolean) {
        if (isComplete) {
            claimFinalReward()
        } else {
            ToastUtils.showBottomShortToast(R.string.network_error_failed_to_load)
            finishListener?.onFinish(false)
            dismiss()
        }
    }


    /**
     * A tap is ignored once three cards are flipped or if this card is already face up; trackClick
     * is false on the re-entry after an ad, so one tap logs one event.
     */
    private fun mibeRix(mibeRixView: MibeRixView, showAd: Boolean, trackClick: Boolean = true) {

        if (tapCount >= 3 || mibeRixView.hadRotated) {
            return
        }
        if (trackClick) {
            var analEventName = ""
            if (showAd) {
                analEventName =
                    if (adType == 0) "click_luckycard_adcard_video" else "click_luckycard_adcard_h5"
            } else {
                analEventName =
                    if (adType == 0) "click_luckycard_freecard_video" else "click_luckycard_freecard_h5"
            }
            EventTracker.logEvent(analEventName)
        }
        if (showAd) {
            // A successful ad re-enters mibeRix with showAd false, which performs the actual
            // flip.
            UnityTool.showRewardAD(false, "rotate_card_reward") { b, i ->
                onRewardAdResult(mibeRixView, b, i)
            }
        } else {
            // The count rises before the follow-up coroutine runs, so the guard above rejects a
            // second tap on this card at once.
            tapCount++
            progressAnimator?.setIntValues(
                ((tapCount - 1) / 3f * 100).toInt(),
                (tapCount / 3f * 100).toInt()
            )
            progressAnimator?.start()

            // Progress moves in thirds, for example 0→33, then 33→66 (66.6 truncated), then 66→100
            // on the third flip.
            binding.tvProgress.text = String.format("（%d/3）", tapCount)
            // The third flip passes multiple minus 2, floored at 0 (multiple 5 gives 3, multiple 1
            // gives 0); earlier flips pass 1.
            mibeRixView.showReward(
                if (tapCount == 3) (
                    rewardDetailDTO.multiple - 2
                ).coerceAtLeast(0) else 1, rewardDetailDTO.rewards, rotateDuration
            )
            // Clears any idle-shake tilt left on the card being flipped.
            mibeRixView.rotation = 0f

            //等翻牌动画播完再处理后续逻辑
            scope.launch {
                withContext(Dispatchers.Main) {
                    // Waits rotateDuration, 250*10/3 = 833 ms in Long arithmetic, so what follows
                    // runs after the flip animation.
                    delay(rotateDuration)
                }

                //只有rotateView 解开动画后,才显示退出卡牌
                if (binding.tvAbandon.visibility != View.VISIBLE) {
                    binding.tvAbandon.visibility = View.VISIBLE
                }
                // After the second flip, reset(true) is called on the first card still face down,
                // checked in order 1, 2, 3.
                if (tapCount == 2) {
                    if (!binding.mibeRixView1.hadRotated) {
                        binding.mibeRixView1.reset(true)
                    } else if (!binding.mibeRixView2.hadRotated) {
                        binding.mibeRixView2.reset(true)
                    } else if (!binding.mibeRixView3.hadRotated) {
                        binding.mibeRixView3.reset(true)
                    }
                } else if (tapCount == 3) {
                    claimFinalReward()
                }
            }
        }
    }

    /**
     * Flips the card only when the ad reports success and a positive needRewardCount; otherwise it
     * shows a toast, and the card stays tappable.
     */
    private fun onRewardAdResult(
        mibeRixView: MibeRixView,
        rewardADAvailable: Boolean,
        needRewardCount: Int
    ) {
        if (rewardADAvailable && needRewardCount > 0) {
            mibeRix(mibeRixView, false, false)
        } else ToastUtils.showBottomShortToast(R.string.network_error_failed_to_load)
    }

    //按已翻牌次数领取奖励并关闭弹窗
    private fun claimFinalReward() {
        // With no flips there is nothing to claim, so the dialog stays open.
        if (tapCount == 0) {
            return
        }

        // Three flips claim the full multiple; abandoning earlier claims the flip count, e.g.
        // after two flips the multiple is 2.
        val curMultiple = if (tapCount >= 3) rewardDetailDTO.multiple else tapCount
        scope.launch {
            loadingDialog = LoadingDialog(hostActivity, null).also {
                it.show()
            }
            val dto = CashOutManager.getInstance().obtainReward(2, curMultiple)
            loadingDialog?.dismiss()
            // Bonus is added only when the request returned a result, and onFinish reports the
            // same condition.
            dto?.also {
                WithdrawHelper.getInstance().addBonus(dto.rewards)
            }
            finishListener?.onFinish(dto != null)
            dismiss()
        }

    }

    /**
     * The progress animator has no values yet, because mibeRix sets its start and end before each
     * run; the idle shake makes two full swings in 800 ms.
     */
    private fun initAnimators() {
        progressAnimator = ValueAnimator().apply {
            //进度条
            addUpdateListener {
                val currentValue = it.animatedValue as Int // 当前进度值
                binding.progressBar.progress = currentValue
            }
            duration = 500
            interpolator = AccelerateInterpolator()
        }

        idleShakeAnimator = ValueAnimator.ofFloat(
            0f,
            6f,
            0f,
            -6f,
            0f,
            6f,
            0f,
            -6f,
            0f
        ).apply {
            duration = 800
            addUpdateListener(updateListenerProvider)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    //抖动结束后显示点击引导
                    handler.postDelayed(showGuideTask, 66)
                }
            })
        }
    }
}
