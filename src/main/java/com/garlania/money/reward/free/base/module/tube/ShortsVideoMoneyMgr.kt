/*
 * Runs a per-video reward countdown for a short-video feed and now and then offers a reward
 * dialog. Callers report the playing video through onVideoChanged and page visibility through
 * onVisibilityChanged. Each of these restarts or stops a coroutine countdown. Its remaining
 * seconds are kept per URL in an LRU cache, so returning to a video resumes where it stopped.
 * Progress and end events go to the Listener, and every tenth new video marks the dialog as
 * pending until it can be shown.
 */
package com.garlania.money.reward.free.base.module.tube

import android.app.Activity
import android.util.LruCache
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.reward.minigame.MoneyManager
import analytics.EventTracker
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.step.dialog.CommonRewardDialog
import com.ss.baselib.base.stat.util.DialogUtil
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 短视频原生 短视频奖励管理，大绿泡泡等
 *
 */
class ShortsVideoMoneyMgr : LifecycleEventObserver {
    // 需要显示
    private var pendingShow = false

    var listener: Listener? = null

    private var countDownJob: Job? = null
    /**
     * Delayed end notification. It is cancelled at each tick except the last, so only the one
     * launched after the final second survives.
     */
    private var tickJob: Job? = null
    private var showJob: Job? = null
    /**
     * Last URL passed to onVideoChanged. A repeat of it is ignored, and onVisibilityChanged
     * resumes this URL's countdown.
     */
    private var currentVideoUrl: String? = null

    /**
     * MainScope uses the main dispatcher, so the plain launches here (tickJob, showJob, end posts)
     * call the listener on the main thread.
     */
    private val scope = MainScope()

    interface Listener {
        fun onProgress(progress: Int)
        fun onCountdownEnd()
        fun setClaimable(claimable: Boolean)
        fun canClaim(): Boolean
    }

    /**
     * Counts only videos with no cached countdown. Each multiple of 10 sets pendingShow.
     */
    private var videoChangeCount = 0

    private fun showRewardDialog(
        activity: Activity
    ) {
        // When DialogUtil refuses, pendingShow stays set, so the next new video retries if
        // canClaim is true then.
        if (!DialogUtil.isShouldShow(activity)) {
            // 暂不能弹出，留待下次
            pendingShow = true
            return
        }
        EventTracker.logEvent("show_fivefoldreward_pop_video")
        // noOffer is true whenever tryMarkOnce returns false for this key. It is passed to the
        // dialog and decides hasInterstitial.
        val noOffer = !MoneyManager.tryMarkOnce("key_first_click_big_bubble")
        CommonRewardDialog.create(
            activity,
            true,
            REWARD_AMOUNT.toBigDecimal(),
            10,
            noOffer,
            "shorts_biggreenball",
            "shorts_biggreenball_full",
            activity.getString(R.string.lucky_reward),
            object : CommonRewardDialog.RewardListener {

                override fun onRewarded(rewardType: Int, reward: BigDecimal) {
                    // reward.toInt() drops any fractional part before saving. The listener is then
                    // told claiming is possible again.
                    MoneyManager.saveRewardCount(reward.toInt(), false, true)
                    listener?.setClaimable(true)
                }

                override fun hasInterstitial(): Boolean {
                    // No interstitial while noOffer is false. Otherwise the answer comes from
                    // toggleLastShowAd(true).
                    return if (!noOffer) {
                        false
                    } else MoneyManager.toggleLastShowAd(true)
                }

                override fun onClaimClick() {
                    EventTracker.logEvent("click_fivefoldreward_claim_video")
                }

                override fun onMultiClaimClick() {
                    EventTracker.logEvent("click_fivefoldreward_claim5_video")
                }
            }
        ).show()
    }

    /**
     * 视频倒计时
     * @param videoUrl 视频地址，用于唯一标识，检测剩余时间
     * @param remainingTimeSecond 倒计时剩余秒数
     */
    private fun startCountDown(videoUrl: String, remainingTimeSecond: Int) {
        // Any earlier countdown is stopped first, so only one runs. A non-positive remainder
        // starts nothing.
        countDownJob?.cancel()

        if (remainingTimeSecond <= 0) {
            return
        }
        var remainCnt = remainingTimeSecond

        countDownJob = scope.launch(Dispatchers.Default) {
            if (remainCnt <= 0) {
                return@launch
            }
            tickJob?.cancel()
            if (!isActive) return@launch
            delay(1000)
            // Example with 5 seconds: ticks at about 1 s to 5 s store 4, 3, 2, 1, 0 and each
            // reports MAX_PROGRESS. After the fifth tick the loop breaks, and onCountdownEnd
            // follows about 1.1 s later.
            do {
                // 倒计时
                MoneyManager.saveRewardCount(MAX_PROGRESS, false, true)
                remainCnt--
                // 缓存之前播放剩多少
                countCache.put(videoUrl, remainCnt)
                withContext(Dispatchers.Main) {
                    listener?.onProgress(MAX_PROGRESS)
                }
                // 延时通知倒计时结束，下一秒开始时会被取消
                tickJob = scope.launch {
                    withContext(Dispatchers.Default) {
                        delay(1100)
                    }
                    listener?.onCountdownEnd()
                }
                if (remainCnt <= 0) {
                    break
                }
                // Cancelled before the next second, so only the tickJob launched after the final
                // tick delivers onCountdownEnd.
                tickJob?.cancel()
                if (!isActive) return@launch
                delay(1000)
            } while (true)
        }
    }

    /**
     * Holds remaining seconds for up to CACHE_SIZE URLs. An evicted URL counts as new again: it
     * restarts at DEFAULT_COUNT and adds to videoChangeCount.
     */
    private val countCache = LruCache<String, Int>(CACHE_SIZE)

    fun onVideoChanged(activity: Activity?, videoUrl: String?) {
        if (videoUrl == null) {
            return
        }
        if (videoUrl == currentVideoUrl) {
            return
        }
        currentVideoUrl = videoUrl
        val cachedCount = countCache.get(videoUrl)
        val isNewVideo = cachedCount == null
        // 进度
        val remainingTimeSecond = cachedCount ?: DEFAULT_COUNT
        startCountDown(videoUrl, remainingTimeSecond)
        if (isNewVideo) {
            // Prefix increment: the 10th, 20th and later new videos set pendingShow.
            if (++videoChangeCount % 10 == 0) {
                pendingShow = true
            }
            if (activity == null || !pendingShow) {
                return
            }
            showJob?.cancel()
            // Waits 500 ms, then clears the flag and tries the dialog only if canClaim is true. A
            // later new video cancels this wait through showJob.
            showJob = scope.launch {
                withContext(Dispatchers.Default) {
                    delay(500)
                }
                if (!isActive) return@launch
                if (listener?.canClaim() == true) {
                    pendingShow = false
                    showRewardDialog(activity)
                }
            }
        } else {
            // 缓存的倒计时已走完
            if (remainingTimeSecond <= 0) {
                // A cached 0 means the countdown finished earlier. startCountDown did nothing, so
                // the end is reported here.
                listener?.onCountdownEnd()
            }
        }
    }

    fun onVisibilityChanged(isCurrent: Boolean) {
        if (isCurrent) {
            currentVideoUrl?.let {
                val remainingTimeSecond = countCache.get(it)
                // Resumes from the cached remainder. A cached 0 starts nothing, and no end event
                // is sent on this path.
                startCountDown(it, remainingTimeSecond ?: DEFAULT_COUNT)
            }
        } else {
            // Hiding stops the countdown and always posts an end event.
            countDownJob?.cancel()
            scope.launch {
                listener?.onCountdownEnd()
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Once the listener is null, any coroutine still pending reaches no listener.
                countDownJob?.cancel()
                countDownJob = null
                listener = null
            }
            else -> {

            }
        }
    }

    companion object {
        private const val TAG = "ShortsVideoMoneyMgr"
        // 默认倒计时秒数
        private const val DEFAULT_COUNT = 5
        // 最大进度
        private const val MAX_PROGRESS = 300
        private const val REWARD_AMOUNT = 1500

        private const val CACHE_SIZE = 10
    }
}
