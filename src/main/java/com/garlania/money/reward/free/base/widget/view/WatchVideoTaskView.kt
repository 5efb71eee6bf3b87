/*
 * Renders a watch-video task card that shows either progress toward a video reward or the reward
 * coins once earned. refreshView reads the watched count and reward info from shared helpers and
 * picks the progress or reward layout. It then stores what it saw so the next call can spot a
 * change. The close icon hides the card and records that in preferences. The click listener is set
 * in onFinishInflate, so it is wired only when the view is inflated from XML.
 */
package com.garlania.money.reward.free.base.widget.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import audio.bgm.AppBgmHelper
import app.cashout.adapter.WithdrawHelper
import app.databinding.WatchVideoTaskBinding
import app.reward.minigame.MoneyManager
import analytics.EventTracker
import app.util.AppPrefs
import app.util.ResourceUtils
import app.video.reward.RewardInfoProvider
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.dialog.WatchVideoTipDialog

class WatchVideoTaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Both start at -1, so the first refreshView cannot take the reward branch unless the reward
     * flag is already set.
     */
    private var lastWatchedCount: Int = -1
    private var lastState: Int = -1

    private val binding: WatchVideoTaskBinding =
        WatchVideoTaskBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setupClickListener() {
        binding.ivClose.setOnClickListener(this)
    }

    private fun playClickSound() {
        AppBgmHelper.instance.playClickBgm()
    }

    fun refreshView() {
        val watchedCount = WithdrawHelper.getInstance().getWatchVideoNum()
        val videoRewardInfo = RewardInfoProvider.getRewardInfo()
        val currentState = videoRewardInfo.leftOverCount
        val rewardCoins = videoRewardInfo.reward
        val leftOverCount = videoRewardInfo.nextCanGotReward
        val watchVideoCount = videoRewardInfo.totalNeedSlideCount
        val leftSlideVideo = videoRewardInfo.slidedVideo


        // The reward layout is chosen when the previous refresh saw leftOverCount 1 and the
        // watched count has changed since then, or when the reward flag is already set.
        if ((lastState == 1 && lastWatchedCount != watchedCount) || AppPrefs.isRewardGot
        ) {
            // The dialog shows only on the transition, and setting the flag first keeps later
            // refreshes on the reward layout without showing the dialog again.
            if (!AppPrefs.isRewardGot) {
                AppPrefs.isRewardGot = true
                WatchVideoTipDialog(context, this).show()
            }
            binding.progressArea.visibility = GONE
            binding.tvProgressCount.visibility = GONE
            binding.progressDetail.visibility = View.GONE
            binding.rewardArea.visibility = View.VISIBLE
            binding.tvRewardCoins.text = "" + rewardCoins
        } else {
            binding.progressArea.visibility = VISIBLE
            binding.tvProgressCount.visibility = VISIBLE
            binding.progressDetail.visibility = View.VISIBLE
            binding.rewardArea.visibility = View.GONE
            binding.tvProgressCount.text = "" + leftOverCount

            binding.tvScrollUpTitle.text =
                ResourceUtils
                    .getStringById(R.string.daily_watch_video_dialog_scroll_up)
            // The done count is totalNeedSlideCount minus leftOverCount plus slidedVideo, clamped
            // at 0, shown over totalNeedSlideCount plus slidedVideo; for example 5, 3 and 2 give 4
            // of 7.
            binding.tvScrollUpCount.text = Html.fromHtml(
                context.getString(
                    R.string.daily_watch_video_dialog_scroll_up_num,
                    (watchVideoCount - currentState + leftSlideVideo).coerceAtLeast(0),
                    watchVideoCount + leftSlideVideo
                )
            )
        }

        lastState = currentState
        lastWatchedCount = watchedCount
    }

    override fun onClick(v: View?) {
        if (null == v) {
            return
        }
        if (MoneyManager.isRapidClick()) {
            return
        }

        if (v.id == R.id.iv_close) {
            AppPrefs.isWatchVideoWidgetHidden = true
            visibility = INVISIBLE
            EventTracker.trackEvent("close_icon_watchvideo")
        }

        // The click sound plays on every click that is not rapid, not only on the close icon.
        playClickSound()
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        setupClickListener()
    }

}
