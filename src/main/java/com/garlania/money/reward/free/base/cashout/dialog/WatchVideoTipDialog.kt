/*
 * A full-screen dialog that shows progress toward a video-watching reward, using figures from
 * RewardInfoProvider. Its wording and buttons depend on AppPrefs.isRewardGot. A tap on either
 * button sets a one-way closing guard and stores guide step 3. It then animates the background
 * panel shrinking onto taskView, or skips the animation when there is no target or a view has no
 * size. After that it dismisses, may reveal taskView, and runs the chosen click action, which
 * posts a TaskEvent on EventBus and logs analytics.
 */
package com.garlania.money.reward.free.base.cashout.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import app.core.module.shared.common.databinding.DialogWatchVideoTipBinding
import app.cashout.adapter.WithdrawHelper
import app.spine.effects.SpineLoader
import app.reward.stats.TaskEvent
import app.reward.minigame.MoneyManager
import app.util.AppPrefs
import app.util.ResourceUtils
import app.util.ScreenUtil
import statusbar.StatusBarUtils
import app.video.reward.RewardInfoProvider
import analytics.EventTracker
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.widget.view.WatchVideoTaskView
import com.ss.baselib.base.util.AppUtils
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.BaseDialog
import org.greenrobot.eventbus.EventBus

/**
 * taskView is the target of the closing animation and is shown again after closing when
 * shouldShowTip() holds; null makes the dialog close without animating.
 */
class WatchVideoTipDialog(context: Context, private var taskView: WatchVideoTaskView?) :
    BaseDialog(context) {

    private lateinit var binding: DialogWatchVideoTipBinding


    /**
     * Runs after the dialog is gone. When the reward is already got, it posts TaskEvent(13) and
     * logs the get-it click; otherwise it only logs the continue click.
     */
    object GetItClickAction : () -> Unit {
        override fun invoke() {
            if (AppPrefs.isRewardGot) {
                TaskEvent(13).run {
                    EventBus.getDefault().post(this)
                    EventTracker.track("click_pop_watchvideo_gogetit")
                }
            } else {
                EventTracker.track("click_pop_watchvideo_continue")
            }
        }
    }

    /**
     * Runs after the dialog is gone: a bottom toast, then TaskEvent(9) on EventBus and the
     * later-click event.
     */
    object LaterClickAction : () -> Unit {
        override fun invoke() {
            ToastUtils.showBottomShortToast(R.string.watch_video_dialog_later_tip)
            TaskEvent(9).run {
                EventBus.getDefault().post(this)
                EventTracker.track("click_pop_watchvideo_later")
            }
        }
    }

    /**
     * True only when all four AppPrefs and MoneyManager conditions hold and WithdrawHelper reports
     * the watch-video reward as not eligible; it decides whether taskView is made visible after
     * closing.
     */
    private fun shouldShowTip(): Boolean {
        return with(AppPrefs) {
            (startGuideIfFirstSlide() && MoneyManager.isMoneyEnabled() && !isWatchVideoWidgetHidden) && !WithdrawHelper.getInstance().isWatchVideoRewardEligible()
        }
    }

    /**
     * Loaded in initView and set to null in dismiss.
     */
    private var rotateAnimation: Animation? = null

    /**
     * Set by the first button tap and never reset, so a second tap during the 300 ms animation
     * cannot post a second event or dismiss twice.
     */
    private var isClosing = false

    private fun onGetItClicked(view: View) {
        if (isClosing) return
        isClosing = true
        onButtonClick()
        animateRewardToTask(GetItClickAction)
    }

    private fun onLaterClicked(view: View) {
        if (isClosing) return
        isClosing = true
        AppPrefs.isWatchVideoWidgetHidden = false
        onButtonClick()
        animateRewardToTask(LaterClickAction)
    }

    // Shrinks and moves the dialog background onto the task view, then dismisses.
    private fun animateRewardToTask(callback: (() -> Unit)? = null) {
        // Written before any early return, so the step is saved on the animated path and on both
        // fallback paths.
        AppPrefs.watchVideoGuideStep = 3

        // Posting with a 50 ms delay lets the animator's end callback return before the dialog is
        // dismissed and the callback runs.
        val myWrapper = {
            binding.tvConfirm.postDelayed({
                onAnimationFinished(callback)
            }, 50)
        }

        // A local copy of the mutable property, so the null check smart-casts.
        val targetView = taskView
        if (targetView == null) {
            myWrapper.invoke()
            return
        }

        val width = binding.vBg.width
        val height = binding.vBg.height
        val targetWidth = targetView.width.toFloat()
        val targetHeight = targetView.height.toFloat()

        // Unmeasured views report zero size, which would make the scale ratios infinite or zero,
        // so the dialog closes at once instead.
        if (width <= 0 || height <= 0 || targetWidth <= 0 || targetHeight <= 0) {
            myWrapper.invoke()
            return
        }

        val fromCenterPoint = SpineLoader.getCenterInWindow(binding.vBg)
        val toCenterPoint = SpineLoader.getCenterInWindow(targetView)

        // Offsets between the two window centres. For example, from y 900 to y 300 with a 60 px
        // status bar, yDistance = 300 - 900 - 60 = -660.
        val xDistance: Float = (toCenterPoint.x - fromCenterPoint.x)
        val yDistance =
            (toCenterPoint.y - fromCenterPoint.y) - StatusBarUtils.getStatusBarHeight(AppUtils.getAppContext())

        // End scales are the ratio of target size to panel size, e.g. a 200 px task view over an
        // 800 px panel gives 0.25.
        val xProperty = PropertyValuesHolder.ofFloat("scaleX", 1.0f, targetWidth / width)
        val yProperty = PropertyValuesHolder.ofFloat("scaleY", 1.0f, targetHeight / height)
        val translationXProperty = PropertyValuesHolder.ofFloat("translationX", 0f, xDistance)
        val translationYProperty = PropertyValuesHolder.ofFloat("translationY", 0f, yDistance)
        val animator = ObjectAnimator.ofPropertyValuesHolder(
            binding.vBg, xProperty, yProperty,
            translationXProperty, translationYProperty
        )
        animator.duration = 300
        animator.interpolator = DecelerateInterpolator()
        animator.repeatCount = 0
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Hides the shrunken panel so it does not stay on top of the task view until the
                // delayed dismiss.
                binding.vBg.visibility = View.GONE
                myWrapper.invoke()
            }
        })
        animator.start()
    }

    /**
     * The order matters: reveal taskView, dismiss, then invoke the callback, so its events and
     * toast come after the dialog has closed.
     */
    private fun onAnimationFinished(callback: (() -> Unit)?) {
        if (shouldShowTip()) {
            taskView?.visibility = View.VISIBLE
        }
        dismiss()
        callback?.invoke()
    }

    private fun startRotateAnimation() {
        binding.ivLight.visibility = View.VISIBLE
        binding.ivLight.startAnimation(rotateAnimation)
    }

    /**
     * Back press and outside taps are disabled, so the dialog closes only through the two buttons,
     * which always run a click action.
     */
    override fun initView() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding = DialogWatchVideoTipBinding.bind(this.findViewById(R.id.csl_root))
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.light_roate)

        binding.tvConfirm.setOnClickListener { onGetItClicked(it) }
        binding.btnLater.setOnClickListener { onLaterClicked(it) }

        val rewardInfo = RewardInfoProvider.getRewardInfo()
        val leftCount = rewardInfo.leftOverCount
        val totalDiamonds = rewardInfo.reward
        val curReward = rewardInfo.nextCanGotReward
        val unusedReward = rewardInfo.totalReward
        val totalVideos = rewardInfo.totalNeedSlideCount
        val watchedCount = rewardInfo.slidedVideo
        val appPrefs = AppPrefs
        val diamondCount = if (appPrefs.isRewardGot) totalDiamonds else curReward
        // Worked example: leftCount 3, totalVideos 10, watchedCount 2, reward not got gives
        // currentVideos max(0, 10 - 3 + 2) = 9 and nextVideoNum 10 + 2 = 12, shown as "9/12".
        val currentVideos = maxOf(0, totalVideos - leftCount + watchedCount)
        val nextVideoNum = if (appPrefs.isRewardGot) watchedCount else totalVideos + watchedCount

        binding.tvReward.text = "+$diamondCount"
        binding.tvProgress.text = "$currentVideos/$nextVideoNum"
        val formatString =
            AppUtils.getApp().resources.getString(R.string.watch_video_dialog_tip_watch)
        val result = String.format(formatString, "x$nextVideoNum")
        // The formatted resource string is parsed as HTML, so markup inside it is rendered.
        binding.tvTip.text = Html.fromHtml(result)
        binding.progressBar.max = nextVideoNum
        binding.progressBar.progress = currentVideos
        if (AppPrefs.isRewardGot) {
            binding.btnLater.visibility = View.VISIBLE
            // Hides the later button only on the first completion; clearing the flag shows it on
            // later displays.
            if (appPrefs.isTaskFirstComplete) {
                appPrefs.isTaskFirstComplete = false
                binding.btnLater.visibility = View.GONE
            }
            binding.tvConfirm.text =
                ResourceUtils.getStringById(R.string.watch_video_dialog_btn_get_it)
            startRotateAnimation()

        } else {
            binding.tvConfirm.text =
                ResourceUtils.getStringById(R.string.watch_video_dialog_btn_continue)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_watch_video_tip
    }


    /**
     * Stops the light rotation and drops the animation reference whenever the dialog closes.
     */
    override fun dismiss() {
        super.dismiss()
        binding.ivLight.clearAnimation()
        rotateAnimation = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sizes the window to the full screen so the panel can animate to the task view anywhere
        // on screen.
        val window = window
        if (window != null) {
            window.attributes.width = ScreenUtil.getScreenWidth(window.context)
            window.attributes.height = ScreenUtil.getScreenHeight(window.context)
        }
    }

    override fun show() {
        super.show()
        EventTracker.track("show_pop_watchvideo")
    }
}
