/*
 * Lists withdrawal gears in a RecyclerView and drives a once-per-second countdown to the next day
 * boundary. updateData must be called first: it stores the user data, replaces the list, derives
 * the remaining seconds from the server timestamp and starts the timer. Cash-out rows compare the
 * user's coin bonus or money count against the gear balance, and withdrawable rows glow. Task rows
 * run a two-stage collect-then-ad progress flow whose button actions go to taskListener. A
 * TimerTask decrements the shared counter under the adapter's lock, pushes "UpdateText" payload
 * refreshes to the UI thread, and calls finishListener when the count reaches zero.
 */
package app.cashout.adapter

import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cashout.netconfig.CashOutManager
import app.reward.cashout.api.callback.SignInListener
import app.reward.minigame.MoneyManager
import app.util.ResourceUtils
import audio.bgm.AppBgmHelper
import com.garlania.money.reward.free.R
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawCollectData
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import com.ss.baselib.base.ad.common.adListener.RewardAdCloseListener
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.TaskManager
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import java.lang.ref.SoftReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Timer
import java.util.TimerTask
import kotlin.math.min

/**
 * Binds three row kinds: cash-out gears, task gears, and a sign-in condition row created for any
 * other view type.
 */
class CashOutAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Index of the chosen gear in withdrawCollectDatas; it is reset to 0 whenever the list is
     * replaced with a different shape or an item is removed.
     */
    var selectedPosition = 0
    /**
     * Countdown value shared between the timer thread and binding; it is written and decremented
     * inside synchronized(this), where this is the adapter.
     */
    private var secondsUntilNextDay = 0L
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Set only by updateData, so code that runs before that call must check isInitialized, as the
     * sign-in callback does.
     */
    private lateinit var userData: WithdrawDetailDTO.UserData
    /**
     * Receives onGo, onApply, onPlay and onItemSelected from row clicks; each call is skipped
     * while it is null.
     */
    var taskListener: ItemClickListener.TaskListener? = null
    /**
     * Mirrors selectedPosition after every selection change; only this adapter can write it.
     */
    var clickedPosition = 0
        private set

    private val withdrawCollectDatas: MutableList<WithdrawCollectData> = ArrayList()

    /**
     * Positions that the timer refreshes every tick with the "UpdateText" payload; cleared on
     * every data change.
     */
    private var remainZeroPositions: java.util.ArrayList<Int> = java.util.ArrayList()
    /**
     * Returns null instead of throwing when the list is empty or selectedPosition is out of range.
     */
    fun getSelectedCollectData(): WithdrawCollectData? {
        return withdrawCollectDatas.getOrNull(selectedPosition)
    }

    override fun getItemCount(): Int {
        return withdrawCollectDatas.size
    }

    /**
     * A gear flagged isStartTask uses the task layout; every other gear uses the cash-out layout,
     * so getItemViewType never yields the condition type.
     */
    override fun getItemViewType(position: Int): Int {
        val cashOutData: WithdrawCollectData = withdrawCollectDatas[position]
        return if (cashOutData.isStartTask) {
            VIEW_TYPE_TASK
        } else {
            VIEW_TYPE_CASH_OUT
        }
    }

    /**
     * Any view type besides cash-out and task falls through to the sign-in condition row, whose
     * click listener is attached once here instead of on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_CASH_OUT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_cash_out, parent, false)
            return CashOutViewHolder(view)
        } else if (viewType == VIEW_TYPE_TASK) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_new_cash_out_task, parent, false)
            return ItemClickListener(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_condition, parent, false)
            val holder = SignInDayViewHolder(view)
            holder.signRow.setOnClickListener {
                onConditionClick(parent, holder)
            }

            return holder
        }
    }

    /**
     * Cancels both the Timer and its task and stops the glow on the last remembered withdrawable
     * holder. The holder is reached through a SoftReference, so it may already have been
     * collected.
     */
    fun stopTimer() {
        LogUtil.i("timer cancel --------")
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        if (conditionHolderRef != null) {
            val holder = conditionHolderRef!!.get()
            if (holder != null) {
                holder.stopGlow()
            }
        }
    }

    /**
     * A null argument still resets the selection, clears the refresh positions, rebinds all rows
     * and restarts the timer.
     */
    fun removeCollectData(withdrawCollectData: WithdrawCollectData?) {
        if (withdrawCollectData != null) {
            withdrawCollectDatas.remove(withdrawCollectData)
        }
        clickedPosition = 0
        selectedPosition = 0

        remainZeroPositions.clear()
        notifyDataSetChanged()
        startTimer()
    }

    interface FinishListener {
        fun onFinish()
    }

    /**
     * Cancels any running Timer before creating a new one, so repeated data updates never leave
     * two tasks decrementing the counter. The first tick comes after 1000 ms, then every 1000 ms.
     */
    private fun startTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // The decrement and the read happen in one locked step, so the zero check below
                // sees exactly the value this tick produced.
                val remaining = synchronized(this@CashOutAdapter) { --secondsUntilNextDay }
                Log.d(
                    "cash_out",
                    "size:" + remainZeroPositions.size + "secondsUntilNextDay:" + secondsUntilNextDay
                )
                // notifyItemChanged must run on the UI thread, so each refresh is posted through
                // TaskManager instead of being called from the Timer thread.
                for (position in remainZeroPositions) {
                    TaskManager.execTaskOnUIThread(Runnable { notifyItemChanged(position, "UpdateText") })
                }
                // The check is for exactly zero, so onFinish is posted once. Ticks after that keep
                // the counter going below zero until the timer is stopped or restarted.
                if (remaining == 0L) {
                    TaskManager.execTaskOnUIThread(Runnable { finishListener?.onFinish() })
                }
            }
        }
        timerTask = task
        timer?.schedule(task, 1000, 1000)
    }

    /**
     * Takes the time of day from the epoch-millisecond timestamp modulo one day. For a timestamp
     * 23 hours into a day, 86,400,000 − 82,800,000 = 3,600,000 ms, which gives 3600 s. At an exact
     * boundary the result is a full 86,400 s. With under a second left, integer division gives 0,
     * which is raised to 1.
     */
    private fun getSecondsUntilNextDay(timestamp: Long): Long {
        val millisecondsInADay = (24 * 60 * 60 * 1000).toLong()
        val millisecondsUntilNextDay = millisecondsInADay - (timestamp % millisecondsInADay)
        return (millisecondsUntilNextDay / 1000).coerceAtLeast(1)
    }

    /**
     * Formats as HH:MM:SS with two-digit padding. For example, 3725 s gives 1 h, 2 min, 5 s, which
     * shows as "01:02:05". Hours of 100 or more print all their digits.
     */
    fun formatCountdown(seconds: Long): String {
        // Calculate the hours, minutes, and seconds
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        var formtTime = ""
        if (hours < 10) {
            formtTime += "0"
            formtTime += hours
        } else {
            formtTime += hours
        }
        formtTime += ":"
        if (minutes < 10) {
            formtTime += "0"
            formtTime += minutes
        } else {
            formtTime += minutes
        }
        formtTime += ":"
        if (secs < 10) {
            formtTime += "0"
            formtTime += secs
        } else {
            formtTime += secs
        }
        return formtTime
    }

    fun updateData(userData: WithdrawDetailDTO.UserData, withdrawCollectDatas: List<WithdrawCollectData>) {
        userData.let { this.userData = it }
        withdrawCollectDatas.let {
            // Computed before the list swap so that any bind triggered by notifyDataSetChanged
            // already sees the new countdown.
            synchronized(this) { secondsUntilNextDay = getSecondsUntilNextDay(userData.timestamp) }


            // Finds where the current selection sits in the new list; indexOf returns −1 when it
            // is missing, which is raised to 0.
            val index = withdrawCollectDatas.indexOf(getSelectedCollectData()).coerceAtLeast(0)
            // The selection survives only if the selected item keeps the same index and the list
            // size is unchanged. Otherwise both positions go back to the first gear.
            if (index != selectedPosition || this.withdrawCollectDatas.size != withdrawCollectDatas.size) {
                selectedPosition = 0
                clickedPosition = selectedPosition
            }
            this.withdrawCollectDatas.clear()
            this.withdrawCollectDatas.addAll(withdrawCollectDatas)
            remainZeroPositions.clear()
            notifyDataSetChanged()
            startTimer()
        }
    }

    /**
     * Full bind; the payload overload delegates here when no payload is given.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val withdrawCollectData = withdrawCollectDatas[position]
        if (holder is CashOutViewHolder) {
            var canWithdraw: Boolean = false
            val payIconProvider = WithdrawHelper.getInstance()
            // A result of −1 means no icon is known for the pay type, so the image is cleared to
            // avoid a recycled view showing a stale icon.
            val resId: Int = payIconProvider.getPayIconRes(withdrawCollectData.payType)

            if (resId != -1) {
                holder.payIcon.setImageResource(resId)
            } else {
                holder.payIcon.setImageDrawable(null)
            }
            // 65538 marks a coin gear; any other type is a cash gear
            if (withdrawCollectData.type == 65538) {
                holder.coinIcon.setImageResource(R.drawable.cash_out_earning_coin)
                // Coin gears show balance divided by getHundred() at scale 2 with FLOOR rounding,
                // and progress compares the bonus against the raw balance.
                val realMoney: BigDecimal = withdrawCollectData.gear.balance.divide(payIconProvider.getHundred(), 2, RoundingMode.FLOOR)
                holder.amountText.setText(
                    String.format(
                        "%s%s",
                        withdrawCollectData.gear.currency,
                        AmountFormatter.formatWithMillionsPlain(realMoney)
                    )
                )
                val current = payIconProvider.getBonus().toInt()
                holder.progressBar.max = withdrawCollectData.gear.balance.toInt()
                holder.progressBar.progress = current;
                holder.progressText.setText(
                    String.format(
                        "%s/%s",
                        AmountFormatter.formatWithThousandsK(payIconProvider.getBonus()),
                        AmountFormatter.formatWithThousandsK(withdrawCollectData.gear.balance)
                    )
                )
                // Both sides are truncated to Int, so fractional parts of the bonus and of the
                // balance are ignored in this comparison.
                canWithdraw = current >= withdrawCollectData.gear.balance.toInt()
            } else {
                holder.coinIcon.setImageResource(R.drawable.cash_out_earning_icon_crash)
                // Cash gears show balance multiplied by the money exchange rate, and progress uses
                // MoneyManager's total money count.
                val realMoney = withdrawCollectData.gear.balance.multiply(BigDecimal(payIconProvider.getMoneyExchange()))

                holder.amountText.setText(
                    String.format(
                        "%s%s",
                        payIconProvider.getCurrencySymbol(), AmountFormatter.formatWholeCappedAlt(realMoney)
                    )
                )
                val current = MoneyManager.getTotalMoneyCount()
                holder.progressBar.max = withdrawCollectData.gear.balance.toInt()
                holder.progressBar.progress = MoneyManager.getTotalMoneyCount();
                holder.progressText.setText(
                    String.format(
                        "%s/%s", AmountFormatter.formatWithThousandsK(BigDecimal(MoneyManager.getTotalMoneyCount())),
                        AmountFormatter.formatWithThousandsK(withdrawCollectData.gear.balance)
                    )
                )
                canWithdraw = current >= withdrawCollectData.gear.balance.toInt()
            }


            // The last withdrawable holder bound is remembered so stopTimer can stop its glow; a
            // later withdrawable bind replaces the earlier reference.
            if (canWithdraw) {
                conditionHolderRef = SoftReference(holder)
                holder.startGlow()
            } else {
                holder.stopGlow()
            }
            // The listener captures position and canWithdraw at bind time, so it relies on a
            // rebind after any list change.
            holder.clickArea.setOnClickListener {
                onCashOutItemClick(position, canWithdraw, holder)
            }
        } else if (holder is ItemClickListener) {
            // Stage one counts collected coins or collected items against dailyTasks, clamped so
            // the progress never exceeds the total. For example, 7 collected out of 5 shows "5/5"
            // and the Apply action.
            var totalCount = withdrawCollectData.gear.dailyTasks;
            var currentCount = -1;
            if (withdrawCollectData.type == 65538) {
                currentCount = withdrawCollectData.coinCollectCount;
                currentCount = min(currentCount, totalCount);
            } else {
                currentCount = withdrawCollectData.greenCollectCount;
                currentCount = min(currentCount, totalCount);
            }
            var adTotalCount = withdrawCollectData.gear.level
            val adCurrentCount = min(withdrawCollectData.interstitialAdCollectCount, adTotalCount)
            // Set only while stage one is incomplete; it keeps the ad stage below from replacing
            // the Go action.
            var onCashPview = false;
            var action: (() -> Unit)? = null
            if (totalCount > 0) {
                if (currentCount < totalCount) {
                    action = {
                        taskListener?.onGo(withdrawCollectData);
                    };
                    onCashPview = true;
                    holder.actionButton.setText(R.string.withdraw_go)
                } else {
                    action = {
                        WithdrawHelper.getInstance()
                            .reportCollectEvent(withdrawCollectData, "_verifying_click_apply");
                        taskListener?.onApply(withdrawCollectData);
                    }
                    holder.actionButton.setText(R.string.withdraw_apply)
                }
                holder.progressText.setText(String.format("%d/%d", currentCount, totalCount));
                holder.progressBar.max = totalCount;
                holder.progressBar.progress = currentCount;
                if (withdrawCollectData.type == 65538) {
                    holder.coinIcon.setImageResource(R.drawable.cash_out_earning_coin)
                } else {
                    holder.coinIcon.setImageResource(R.drawable.cash_out_earning_icon_crash)
                }
                val tip = holder.itemView.context.getString(
                    R.string.withdraw_collect_tip
                );
                val tipFormatted = String.format(tip, holder.progressText.getText());
                holder.tipText.setText(Html.fromHtml(tipFormatted));
            }
            // The ad stage applies when dailyTasks is 0 or already complete and the gear's level
            // is above 0. It overrides the action, text, progress and icon set above. For example,
            // level 2 with 1 ad watched shows "1/2" and Play.
            if (adTotalCount > 0 && !onCashPview) {
                if (adCurrentCount < adTotalCount) {
                    action = { taskListener?.onPlay(); };
                    holder.actionButton.setText(R.string.withdraw_play)
                } else {
                    action = {
                        WithdrawHelper.getInstance()
                            .reportCollectEvent(withdrawCollectData, "_processing_click_apply");
                        taskListener?.onApply(withdrawCollectData);
                    }
                    holder.actionButton.setText(R.string.withdraw_apply)
                }
                holder.progressText.setText(String.format("%d/%d", adCurrentCount, adTotalCount));
                holder.progressBar.max = adTotalCount;
                holder.progressBar.progress = adCurrentCount;
                holder.coinIcon.setImageResource(R.drawable.withdraw_collect_record_ic_ad_coin)
                holder.statusText.setText(ResourceUtils.getStringById(R.string.withdraw_processing));
                holder.statusText.setTextColor(Color.parseColor("#FF70D9"));
                holder.statusText.setBackgroundResource(R.drawable.cash_out_shape_task_progress_tip_ad_bg);
                val tip = holder.itemView.context.getString(
                    R.string.withdraw_ad_collect_tip
                );
                // The tip resource takes the progress text as its format argument, and the result
                // is parsed as HTML for styling.
                val tipFormatted = String.format(tip, holder.progressText.getText());
                holder.tipText.setText(Html.fromHtml(tipFormatted));
            }
            // When both dailyTasks and level are 0, action stays null and the click does nothing.
            holder.clickArea.setOnClickListener { view -> runClickAction(action) }
            val payIconProvider = WithdrawHelper.getInstance()
            val resId: Int = payIconProvider.getPayIconRes(withdrawCollectData.payType)
            if (resId != -1) {
                holder.payIcon.setImageResource(resId)
            } else {
                holder.payIcon.setImageDrawable(null)
            }
            if (withdrawCollectData.type == 65538) {
                val realMoney: BigDecimal = withdrawCollectData.gear.balance.divide(payIconProvider.getHundred(), 2, RoundingMode.FLOOR)
                holder.amountText.setText(
                    String.format("%s%s", withdrawCollectData.gear.currency, AmountFormatter.formatWithMillionsPlain(realMoney))
                )
            } else {
                val realMoney = withdrawCollectData.gear.balance.multiply(BigDecimal(payIconProvider.getMoneyExchange()))
                holder.amountText.setText(
                    String.format("%s%s", payIconProvider.getCurrencySymbol(), AmountFormatter.formatWholeCappedAlt(realMoney))
                )
            }
        }
    }

    /**
     * A payload bind updates only the countdown text and skips the full rebind. Only the first
     * payload is read, and it applies only to GearItemViewHolder rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val text = payloads[0].toString()
            if (holder is GearItemViewHolder && "UpdateText".equals(text)) {
                holder.remainTimes.setText(formatCountdown(secondsUntilNextDay))
            }
        }
    }

    private fun isRewardEnabled(): Boolean {
        return false
    }

    private var conditionHolderRef: SoftReference<CashOutViewHolder>? = null

    var finishListener: FinishListener? = null

    /**
     * Stores the tapped position and notifies the listener; a withdrawable row stops glowing once
     * it is picked.
     */
    private fun onCashOutItemClick(position: Int, can: Boolean, holder: RecyclerView.ViewHolder) {
        selectedPosition = position
        clickedPosition = selectedPosition
        if (taskListener != null) {
            taskListener!!.onItemSelected()
        }
        if (can) {
            (holder as CashOutViewHolder).stopGlow()
        }
    }

    private fun runClickAction(action: (() -> Unit)?) {
        if (action == null) {
            return
        }
        action.invoke()
    }

    /**
     * Pauses background music and shows a rewarded ad. A reward count above 0 then triggers the
     * sign-in request behind a loading dialog. The dialog is dismissed on either result, and a
     * failure shows a network error toast.
     */
    private fun onConditionClick(parent: ViewGroup, holder: SignInDayViewHolder) {
        if (!isRewardEnabled()) {
            return
        }
        AppBgmHelper.instance.pause()
        UnityTool.showRewardAD(false, "SignIn", RewardAdCloseListener { fromAd, rewardCount ->
            if (rewardCount > 0) {
                val dialog = LoadingDialog(parent.context, null);
                dialog.show()
                CashOutManager.getInstance().signIn(object : SignInListener {
                    override fun onResult(success: Boolean) {
                        if (dialog.isShowing()) {
                            dialog.dismiss()
                        }
                        if (success) {
                            if (this@CashOutAdapter::userData.isInitialized) {
                                // Changes the cached user data locally so the rebind shows the new
                                // sign-in state without a fresh updateData.
                                userData.signedDays++
                                userData.signedToday = true
                            }
                            // Uses the holder's current adapterPosition, because the row may have
                            // moved since it was created.
                            notifyItemChanged(holder.adapterPosition)
                        } else {
                            ToastUtils.showBottomShortToast(R.string.withdraw_network_error)
                        }
                    }
                })
            }
        })
    }

    companion object {
        /**
         * The view-type values match the branches in getItemViewType and onCreateViewHolder;
         * changing one means changing them together.
         */
        const val VIEW_TYPE_CASH_OUT = 1
        const val VIEW_TYPE_CONDITION = 2
        const val VIEW_TYPE_TASK = 3
    }
}
