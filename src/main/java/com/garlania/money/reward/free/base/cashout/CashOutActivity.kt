/*
 * Runs the cash-out screen for a withdrawal balance. onCreate requests the cash-out configuration
 * through showLoadingDialog, and the result comes back to onWithdrawDetail. That method stores the
 * DTO and copies its gears, then fills the balance, the account list and the gear grid, and wires
 * the withdraw button. A withdrawal passes canWithdraw, then the edit-account dialog or the
 * confirm dialog, and the confirm dialog's dismiss callback applies the result to the DTO, gears
 * and adapters. selectedPosition is shared by filterGears and the dialogs, and an optional
 * four-step guide blocks back presses until its last step.
 */
package com.garlania.money.reward.free.base.cashout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlania.money.reward.free.R
import audio.bgm.CashOutTracker
import com.garlania.money.reward.free.base.cashout.dialog.ConfirmAccountDialog
import com.garlania.money.reward.free.base.cashout.dialog.EditAccountDialog
import com.garlania.money.reward.free.base.cashout.dialog.WithdrawRulesDialog
import com.garlania.money.reward.free.base.cashout.dialog.WithdrawSuccessDialog
import com.garlania.money.reward.free.base.cashout.netconfig.bean.WithdrawDetailDTO
import app.reward.cashout.api.callback.WithdrawDetailCallback
import app.cashout.netconfig.CashOutManager
import app.reward.cashout.api.bean.WithdrawAccount
import app.util.RewardPrefs
import app.util.ScreenUtil
import com.garlania.money.reward.free.databinding.CashOutBinding
import analytics.EventTracker
import com.ss.baselib.base.netConfig.ShotConfigManager
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.widget.dialog.LoadingDialog
import retrofit2.Call
import app.cashout.adapter.AmountFormatter
import app.cashout.adapter.CashOutEvent
import app.cashout.adapter.PaymentMethod
import app.cashout.adapter.SignInActionListener
import app.cashout.adapter.WithdrawHelper
import com.ss.baselib.base.stat.bean.ResponseDTO
import java.math.BigDecimal
import java.util.Collections

/**
 * Implements WithdrawDetailCallback, so passing this to CashOutManager.getCashOutConfig routes the
 * response to onWithdrawDetail.
 */
class CashOutActivity : AppCompatActivity(), WithdrawDetailCallback {

    /**
     * Index into withdrawDetailDTO.userData.accounts. It stays 0 until a method-list tap and is
     * recomputed after a withdrawal prunes the accounts.
     */
    private var selectedPosition: Int = 0

    /**
     * Assigned only in onWithdrawDetail. Every method that reads it, including canWithdraw,
     * filterGears, the dialog helpers and updateBalanceViews, must run after a successful
     * response, or the lateinit access throws.
     */
    private lateinit var withdrawDetailDTO: WithdrawDetailDTO
    /**
     * A new dialog is built on each showLoadingDialog call. onWithdrawDetail dismisses it, which
     * relies on showLoadingDialog having run before any response arrives.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Unfiltered gears copied from each response. filterGears rebuilds bracketList from this list,
     * so a gear removed here stays gone until the next reload.
     */
    private val gears = ArrayList<WithdrawDetailDTO.Gear>()

    private lateinit var binding: CashOutBinding
    private val adapter: CashOutItemListAdapter by lazy { CashOutItemListAdapter() }

    // 引导提现流程逻辑处理
    private var guideStep: Int = 0
    /**
     * Non-null only when the guide applied at creation. While it is enabled it consumes system
     * back presses and the back button does nothing. The guide's last button disables it.
     */
    private var backPressCallback: OnBackPressedCallback? = null

    /**
     * The subclass keeps the generic List<WithdrawAccount> type so that Gson can parse the stored
     * queue list in applyDailyDecay.
     */
    private class QueueListType : TypeToken<List<WithdrawAccount>>()

    /**
     * Orders by ascending updateTime, so after sorting, index 0 holds the earliest account.
     */
    private class GearComparator : Comparator<WithdrawAccount> {

        override fun compare(o1: WithdrawAccount, o2: WithdrawAccount): Int {
            return o1.updateTime.compareTo(o2.updateTime)
        }
    }

    /**
     * Checks run in a fixed order: remaining count, then balance, then sign-in days. The first
     * failing check shows its toast and returns false, so only one toast appears. For example, a
     * gear with remanentFrequency 0 reports out-of-times even if the balance is enough.
     */
    private fun canWithdraw(gear: WithdrawDetailDTO.Gear): Boolean {
        // Read from WithdrawHelper, which updateBalanceViews sets from userData.balance. A local
        // withdrawal therefore lowers this value as well.
        val myBalance = WithdrawHelper.getInstance().getBonus()
        val amount = gear.balance
        LogUtil.d("目前拥有的钱：${myBalance}--服务端扣除的钱：${amount}")

        if (gear.remanentFrequency <= 0) {
            ToastUtils.showBottomShortToast(R.string.withdraw_out_of_times)
            LogUtil.d("cash_out", "次数不够")
            return false
        }

        // Only a smaller balance fails, so a balance of 500 against a gear of 500 passes.
        if (myBalance.compareTo(amount) < 0) {
            LogUtil.d("cash_out", "钱不够")
            ToastUtils.showBottomShortToast(R.string.withdraw_insufficient_balance_tips)
            return false
        }

        val needSignDays = gear.needSignDays
        // signedDays must reach needSignDays. For example, needSignDays 3 with 2 signed days
        // fails.
        if (needSignDays > withdrawDetailDTO.userData.signedDays) {
            ToastUtils.showBottomShortToast(R.string.withdraw_insufficient_sign_in_tips)
            LogUtil.d("cash_out", "签到天数不够")
            return false
        }

        return true
    }

    /**
     * Clears and refills the member DTO's bracketList and returns the same selection for the
     * adapter. The account is taken at selectedPosition. When both the account's withdrawalOpen
     * and the channel switch are false, gears with bracketId 0 are dropped. In the other branch
     * the member gears list itself is returned, not a copy.
     */
    private fun filterGears(withdrawDetailDTO: WithdrawDetailDTO): List<WithdrawDetailDTO.Gear> {
        // Clearing first keeps earlier filter results from piling up on repeated account taps.
        this.withdrawDetailDTO.bracketList.clear()

        val account = withdrawDetailDTO.userData.accounts[selectedPosition]
        if (!account.withdrawalOpen && !ShotConfigManager.getInstance().withdrawChannelSw) {
            // 不允许提现
            val cashoutIds = ArrayList<WithdrawDetailDTO.Gear>()
            for (gear in gears) {
                // Gears with bracketId 0 are also the ones that onDismiss removes after a single
                // use.
                if (gear.bracketId != 0) {
                    cashoutIds.add(gear)
                }
            }
            this.withdrawDetailDTO.bracketList.addAll(cashoutIds)

            return cashoutIds
        } else {
            this.withdrawDetailDTO.bracketList.addAll(gears)

            return gears
        }
    }

    private fun trackClick() {
        CashOutTracker.getInstance().track()
    }

    /**
     * Besides showing the dialog, this starts the config request. The content is hidden until
     * onWithdrawDetail makes it visible. It is called from onCreate and from the adapter's finish
     * listener, so each call reloads the whole screen. The isDestroyed and isFinishing checks stop
     * it from building a dialog for a window that is going away.
     */
    private fun showLoadingDialog() {
        if (isDestroyed()) return
        if (isFinishing()) return

        // INVISIBLE keeps the layout's space, so nothing shifts when the content returns.
        binding.contentLayout.visibility = View.INVISIBLE

        val call: Call<ResponseDTO>? = CashOutManager
                .getInstance()
                .getCashOutConfig(this)

        // The lambda cancels the pending request when the dialog invokes it. The safe call
        // tolerates a null Call.
        loadingDialog = LoadingDialog(this) { call?.cancel() }
        loadingDialog.show()
    }

    /**
     * PaymentMethod.valueOf throws IllegalArgumentException if the account's type string matches
     * no constant. onCancel opens the edit dialog, whose save reopens this dialog, so the two can
     * alternate any number of times.
     */
    private fun showConfirmDialog(itemAdapter: CashOutItemListAdapter, gear: WithdrawDetailDTO.Gear) {
        val type = PaymentMethod.valueOf(withdrawDetailDTO.userData.accounts[selectedPosition].type)
        val supportEdit = withdrawDetailDTO.userData.accounts[selectedPosition].isShowEdit
        val confirmDialog = ConfirmAccountDialog(
                this,
                gear,
                type,
                supportEdit,
                object : SignInActionListener {
                    override fun onConfirm() {
                    }

                    override fun onCancel() {
                        showEditDialog(itemAdapter, gear)
                    }

                    // Applies the withdrawal locally without asking the server again. It shows the
                    // success dialog, charges the gear, locks editing, keeps only accounts of the
                    // selected type, and refreshes the lists and balance.
                    override fun onDismiss() {
                        WithdrawSuccessDialog(this@CashOutActivity).show()

                        // For example, a frequency of 2 becomes 1, and a balance of 1000 with a
                        // gear of 300 becomes 700.
                        gear.remanentFrequency = gear.remanentFrequency - 1
                        withdrawDetailDTO.userData.balance = withdrawDetailDTO.userData.balance.subtract(gear.balance)
                        withdrawDetailDTO.userData.accounts[selectedPosition].isShowEdit = false

                        val selectedAccount = withdrawDetailDTO.userData.accounts[selectedPosition]
                        val selectedType = selectedAccount.type
                        // Removes every account whose type differs from the selected one. Accounts
                        // that share the type remain.
                        val itr = withdrawDetailDTO.userData.accounts.iterator()
                        while (itr.hasNext()) {
                            val account = itr.next()
                            if (selectedType != account.type) {
                                itr.remove()
                            }
                        }
                        // Identity search finds where the kept account now sits. For example, with
                        // [A, B, C], B selected and only B's type left, the new index is 0.
                        selectedPosition = withdrawDetailDTO.userData.accounts.indexOfFirst { it === selectedAccount }
                        (binding.methodList.adapter)?.notifyDataSetChanged()
                        binding.editIcon.visibility = View.GONE
                        // This also writes the reduced balance to WithdrawHelper, so the next
                        // canWithdraw sees it.
                        updateBalanceViews()
                        // A bracketId 0 gear leaves bracketList, gears and the adapter so it
                        // cannot be chosen again. The index passed to notifyItemRemoved is read
                        // after removeItem. Other gears are only redrawn with their new count.
                        if (gear.bracketId == 0) {
                            withdrawDetailDTO.bracketList.remove(gear)
                            gears.remove(gear)
                            adapter.removeItem(gear)
                            itemAdapter.notifyItemRemoved(itemAdapter.getSelectedIndex())
                        } else {
                            itemAdapter.notifyItemChanged(itemAdapter.getSelectedIndex())
                        }
                    }
                })
        confirmDialog.show()
    }

    /**
     * Saving reopens the confirm dialog for the same gear, so a user without a stored account
     * enters one and then confirms.
     */
    private fun showEditDialog(itemAdapter: CashOutItemListAdapter, gear: WithdrawDetailDTO.Gear) {
        val type = PaymentMethod.valueOf(withdrawDetailDTO.userData.accounts[selectedPosition].type)
        val editDialog: EditAccountDialog = EditAccountDialog(this, type)
        editDialog.callback = (object : EditAccountDialog.AccountSavedListener {
            override fun onSaved() {
                showConfirmDialog(itemAdapter, gear)
            }
        })
        editDialog.show()
    }

    // 引导流程主入口
    private fun advanceGuide() {
        // The flag is cleared on the very first step, so leaving midway does not restart the guide
        // from this activity.
        WithdrawHelper.getInstance().setNeedGuideCashout(false)
        guideStep++
        when (guideStep) {
            1 -> {
                binding.guideText.visibility = View.VISIBLE
                binding.guideHand.visibility = View.VISIBLE
                binding.balanceView.visibility = View.VISIBLE
                binding.balanceView.post {
                    binding.guideOverlay.setHollowView(this, findViewById(R.id.cl_guide_balance_rect))
                }
                EventTracker.trackEvent(CashOutEvent.cashout_step1.toString())
            }
            2 -> {
                binding.guideText.setText(R.string.withdraw_guide_method)
                binding.guideText.apply {
                    (binding.guideText.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        layoutParams.topMargin = ScreenUtil.dpToPx(this@CashOutActivity, 320)
                        binding.guideText.layoutParams = layoutParams
                    }
                }
                binding.guideHand.apply {
                    (binding.guideHand.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        layoutParams.horizontalBias = 0.5f
                        binding.guideHand.layoutParams = layoutParams
                    }
                }
                binding.balanceView.visibility = View.GONE
                binding.withdrawMethodView.visibility = View.VISIBLE
                binding.withdrawMethodView.post {
                    binding.guideOverlay.setHollowView(this, findViewById(R.id.cl_guide_withdraw_method_rect))
                }
                EventTracker.trackEvent(CashOutEvent.cashout_step2.toString())
            }
            3 -> {
                binding.guideText.setText(R.string.withdraw_guide_choose_amount)
                // The step reads accounts[0], not selectedPosition. An editable first account
                // pushes the text down to 490 dp instead of 436.
                val supportEdit = withdrawDetailDTO.userData.accounts[0].isShowEdit
                binding.guideText.apply {
                    (binding.guideText.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        layoutParams.topMargin = ScreenUtil.dpToPx(this@CashOutActivity, if (supportEdit) 490 else 436)
                        binding.guideText.layoutParams = layoutParams
                    }
                }
                binding.guideHand.apply {
                    (binding.guideHand.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        layoutParams.horizontalBias = 0.68f
                        binding.guideHand.layoutParams = layoutParams
                    }
                }
                binding.withdrawItemView.apply {
                    (binding.withdrawItemView.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        val anchorLocation = IntArray(2)
                        // getLocationInWindow fills x and y, and only y is used. For example, an
                        // anchor at y 900 px with 2 dp equal to 6 px gives a topMargin of 894.
                        binding.methodAnchor.getLocationInWindow(anchorLocation)
                        layoutParams.topMargin = anchorLocation[1] - ScreenUtil.dpToPx(baseContext, 2)
                        binding.withdrawItemView.layoutParams = layoutParams
                    }
                }
                binding.withdrawMethodView.visibility = View.GONE
                binding.withdrawItemView.visibility = View.VISIBLE
                binding.withdrawItemView.post {
                    binding.guideOverlay.setHollowView(this, findViewById(R.id.cl_guide_withdraw_item_rect))
                }
                EventTracker.trackEvent(CashOutEvent.cashout_step3.toString())
            }
            // The text and hand are re-anchored to the parent's bottom, and the hollow area is
            // cleared. The real withdraw button is hidden behind guideNextButton.
            4 -> {
                binding.guideText.setText(R.string.withdraw_guide_withdraw)
                binding.guideText.apply {
                    (binding.guideText.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.bottomMargin = ScreenUtil.dpToPx(this@CashOutActivity, 100)
                        binding.guideText.layoutParams = layoutParams
                    }
                }
                binding.guideHand.apply {
                    (binding.guideHand.layoutParams as ConstraintLayout.LayoutParams).let { layoutParams ->
                        layoutParams.horizontalBias = 0.8f
                        layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET
                        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        layoutParams.bottomMargin = ScreenUtil.dpToPx(this@CashOutActivity, 6)
                        binding.guideHand.layoutParams = layoutParams
                    }
                    binding.guideHand.rotation = -20f
                }
                binding.withdrawItemView.visibility = View.GONE
                binding.guideOverlay.clearHollowArea()
                binding.guideNextButton.visibility = View.VISIBLE
                binding.withdrawButton.visibility = View.INVISIBLE
                // Tapping ends the guide. It disables the back callback, restores withdrawButton
                // and clicks it, so the same canWithdraw and dialog path runs as for a normal tap.
                binding.guideNextButton.setOnClickListener {
                    backPressCallback?.isEnabled = false
                    binding.guideOverlay.visibility = View.GONE
                    binding.guideText.visibility = View.GONE
                    binding.guideHand.visibility = View.GONE
                    binding.guideNextButton.visibility = View.GONE
                    binding.withdrawButton.visibility = View.VISIBLE
                    binding.withdrawButton.performClick()

                    EventTracker.trackEvent(CashOutEvent.cashout_step5.toString())
                }
                EventTracker.trackEvent(CashOutEvent.cashout_step4.toString())
            }
        }
    }

    // 刷新余额显示
    private fun updateBalanceViews() {
        // The balance is pushed to WithdrawHelper before formatting, so canWithdraw and the
        // display use the same value.
        val withdrawHelper = WithdrawHelper.getInstance()
        withdrawHelper.setBonus(withdrawDetailDTO.userData.balance)
        binding.balanceText.text = String.format(AmountFormatter.formatAmount(withdrawDetailDTO.userData.balance))
        // Balance divided by withdrawHelper.getHundred(), kept to 5 decimals and rounded toward
        // negative infinity. If hundred is 100, 1234 becomes 12.34000.
        val exchange: BigDecimal = withdrawDetailDTO.userData.balance.divide(withdrawHelper.getHundred(), 5, BigDecimal.ROUND_FLOOR)
        // Writes the currency symbol, a space, then the formatted exchange value.
        binding.exchangeText.text = String.format("%s %s",
            withdrawHelper.getCurrencySymbol(),
            AmountFormatter.formatSmallAmount(exchange))
    }

    /**
     * Reads the stored JSON queue list and takes the earliest updateTime. It counts whole days
     * from that time to timestamp. A stored day of 0 means not started, and the current offset is
     * saved. Otherwise, once the day count has advanced, each non-zero queue counter is lowered
     * and the new day is stored.
     */
    private fun applyDailyDecay(timestamp: Long) {
        if (isDestroyed()) return
        if (isFinishing()) return

        val withdrawHelper = WithdrawHelper.getInstance()
        val queueList: String = withdrawHelper.getQueueList()
        // An empty string skips everything, including the stored day.
        if (queueList.length > 0) {
            val gson = Gson()
            val dateList = gson.fromJson<List<WithdrawAccount>>(queueList, QueueListType().type)
            if (dateList.size > 1) {
                Collections.sort(dateList, GearComparator())
            }
            val updateTime: Long = dateList[0].updateTime
            // 86400000 is milliseconds per day. Integer division truncates, so a gap of 200000000
            // ms gives 2.
            val offsetDay = ((timestamp - updateTime) / 86400000).toInt()
            // getTimestamp holds a day offset, and 0 selects the first-run branch. If offsetDay is
            // itself 0, storing it leaves the next call in this branch again.
            if (withdrawHelper.getTimestamp() == 0) {
                // 刚开始
                withdrawHelper.setTimestamp(offsetDay)
            } else {
                // The decay runs once per call, whatever the gap. A diffDay of 5 still lowers each
                // counter a single time.
                val diffDay = offsetDay - withdrawHelper.getTimestamp()
                if (diffDay > 0) {
                    if (withdrawHelper.getQueueNumOne() != 0) {
                        // From 11 to 50 the counter drops by 3 or 4, because floor(random*2) is 0
                        // or 1. Values from 1 to 10 and negatives stay as they are, and the later
                        // counters and the stored day are still updated.
                        if (11 <= withdrawHelper.getQueueNumOne() && withdrawHelper.getQueueNumOne() <= 50) {
                            withdrawHelper.setQueueNumOne(withdrawHelper.getQueueNumOne() - (3 + Math.floor(Math.random() * 2).toInt()))
                        } else if (withdrawHelper.getQueueNumOne() > 50) {
                            // Above 50 the drop is 30 to 49, since floor(random*20) ranges from 0
                            // to 19. For example, 60 ends between 11 and 30.
                            withdrawHelper.setQueueNumOne(withdrawHelper.getQueueNumOne() - (30 + Math.floor(Math.random() * 20).toInt()))
                        }
                    }
                    if (withdrawHelper.getQueueNumTwo() != 0) {
                        if (11 <= withdrawHelper.getQueueNumTwo() && withdrawHelper.getQueueNumTwo() <= 50) {
                            withdrawHelper.setQueueNumTwo(withdrawHelper.getQueueNumTwo() - (3 + Math.floor(Math.random() * 2).toInt()))
                        } else if (withdrawHelper.getQueueNumTwo() > 50) {
                            withdrawHelper.setQueueNumTwo(withdrawHelper.getQueueNumTwo() - (30 + Math.floor(Math.random() * 20).toInt()))
                        }
                    }
                    if (withdrawHelper.getQueueNumThree() != 0) {
                        if (11 <= withdrawHelper.getQueueNumThree() && withdrawHelper.getQueueNumThree() <= 50) {
                            withdrawHelper.setQueueNumThree(withdrawHelper.getQueueNumThree() - (3 + Math.floor(Math.random() * 2).toInt()))
                        } else if (withdrawHelper.getQueueNumThree() > 50) {
                            withdrawHelper.setQueueNumThree(withdrawHelper.getQueueNumThree() - (30 + Math.floor(Math.random() * 20).toInt()))
                        }
                    }

                    // The new day is stored once the three counters have been processed.
                    withdrawHelper.setTimestamp(offsetDay)
                }
            }
        }
    }

    /**
     * Reached after each request, including reloads from the finish listener, and each time it
     * rebuilds the adapters and listeners. A failure closes the screen. A successful null result
     * returns with the content still invisible. The DTO and gears are stored before any view work
     * because filterGears and updateBalanceViews read them.
     */
    override fun onWithdrawDetail(isSuccess: Boolean, withdrawDetailDTO: WithdrawDetailDTO?) {
        loadingDialog.dismiss()
        if (!isSuccess) {
            finish()
            return
        }
        if (withdrawDetailDTO == null) {
            return
        }
        this.withdrawDetailDTO = withdrawDetailDTO

        // Clearing first makes a reload replace the gears instead of appending to them.
        gears.clear()
        gears.addAll(withdrawDetailDTO.bracketList)

        updateBalanceViews()

        applyDailyDecay(withdrawDetailDTO.userData.timestamp)

        // The listener captures this response's DTO, so the account taps act on the list from this
        // load.
        binding.methodList.adapter = AccountAdapter(
                withdrawDetailDTO.userData.accounts,
                object : AccountAdapter.OnItemClickListener {

                    override fun onItemClick(position: Int) {
                        selectedPosition = position

                        val indicatorLayoutParams = binding.methodIndicator.layoutParams as ConstraintLayout.LayoutParams

                        // Centers a 374 dp row. For example, on a 1080 px screen at density 2 the
                        // offset is (1080 - 748) / 2 = 166.
                        val initialOffset =
                                (ScreenUtil.getScreenWidth(this@CashOutActivity) - ScreenUtil.dpToPx(this@CashOutActivity, 374)) / 2
                        // position % 3 gives the column. Column 1 gets 166 + dp(40 + 78 + 40) =
                        // 166 + 316 = 482 px.
                        val itemIndex = position % 3
                        indicatorLayoutParams.marginStart = initialOffset * itemIndex +
                                ScreenUtil.dpToPx(this@CashOutActivity, 40 + 78 * itemIndex + 40 * itemIndex)
                        binding.methodIndicator.layoutParams = indicatorLayoutParams

                        val account = withdrawDetailDTO.userData.accounts[position]

                        if (account.isShowEdit) {
                            binding.editIcon.visibility = View.VISIBLE
                        } else {
                            binding.editIcon.visibility = View.GONE
                        }

                        // Stores the chosen account type, then refreshes the grid with gears
                        // filtered for the new account.
                        WithdrawHelper.getInstance().setPayAccountType(account.type)
                        adapter.update(withdrawDetailDTO.userData, filterGears(withdrawDetailDTO))
                    }
                })

        binding.editButton.setOnClickListener {
            trackClick()

            val type = PaymentMethod.valueOf(this.withdrawDetailDTO.userData.accounts[selectedPosition].type)
            val editDialog = EditAccountDialog(this, type)
            editDialog.show()
        }

        // The adapter's finish event reloads the config, which runs onWithdrawDetail again.
        adapter.setFinishListener(object : CashOutItemListAdapter.FinishListener {
            override fun onFinish() {
                showLoadingDialog()
            }
        })

        // The first fill uses selectedPosition, which is 0 at start or carried over from the
        // previous load.
        adapter.update(withdrawDetailDTO.userData, filterGears(withdrawDetailDTO))
        val layoutManager: androidx.recyclerview.widget.RecyclerView.LayoutManager =
                GridLayoutManager(this, 3)
        (layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of view type 2 span all three columns as a full-width row. Every other item
            // takes one column.
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 2) {
                    3
                } else {
                    1
                }
            }
        }
        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = adapter

        binding.contentLayout.visibility = View.VISIBLE
        // The post runs the scroll after the newly shown content has been laid out.
        binding.scrollView.post(Runnable { binding.scrollView.scrollTo(0, 0) })

        binding.withdrawButton.setOnClickListener {
            trackClick()

            // With no gear selected the tap is ignored, after the click has already been tracked.
            val gear = adapter.selectedGear ?: return@setOnClickListener

            if (!canWithdraw(gear)) {
                return@setOnClickListener
            }

            EventTracker.trackEvent("click_cashout_entrance1")

            val type = PaymentMethod.valueOf(this.withdrawDetailDTO.userData.accounts[selectedPosition].type)

            val withdrawHelper = WithdrawHelper.getInstance()
            val account = withdrawHelper.getPayAccount(type)
            val payAccount = withdrawHelper.getPayMoneyAccount(type)

            // The edit dialog opens only when both stored strings for this type are empty.
            // Otherwise the flow goes straight to confirmation.
            if (account.isEmpty() && payAccount.isEmpty()) {
                showEditDialog(adapter, gear)
            } else {
                showConfirmDialog(adapter, gear)
            }
        }

        val withdrawHelper = WithdrawHelper.getInstance()

        // The withdraw button's listener is already set at this point, which the guide's final
        // performClick relies on. The direct call shows step 1 at once, and later overlay taps
        // advance the steps.
        if (withdrawHelper.isNeedGuideCashout() && RewardPrefs.isRewardEnabled()) {
            binding.guideOverlay.visibility = View.VISIBLE
            binding.guideOverlay.setOnClickListener {
                trackClick()
                advanceGuide()
            }

            advanceGuide()
        }
    }

    /**
     * Wires the buttons that do not need the DTO and starts the first load. It registers the
     * back-blocking callback only when the guide will run.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CashOutBinding.inflate( layoutInflater)
        setContentView(binding.root)

        binding.recordButton.setOnClickListener {
            trackClick()

            val intent = Intent(this, CashOutRecordActivity::class.java)
            startActivity(intent)
        }
        binding.backButton.setOnClickListener {
            trackClick()

            // The condition is true when the callback is null or disabled, so the back button
            // finishes only outside the guide.
            if (backPressCallback?.isEnabled != true) {
                finish()
            }
        }
        binding.rulesButton.setOnClickListener {
            trackClick()

            val rulesDialog = WithdrawRulesDialog(this)
            rulesDialog.show()
        }

        showLoadingDialog()

        // 引导期间拦截返回键
        if (WithdrawHelper.getInstance().isNeedGuideCashout() && RewardPrefs.isRewardEnabled()) {
            // The empty handler swallows system back while enabled. Registering with this
            // lifecycle owner removes it when the activity is destroyed.
            backPressCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            }
            // 添加回调到 OnBackPressedDispatcher
            onBackPressedDispatcher.addCallback(this, backPressCallback!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The item list gets its adapter only in onWithdrawDetail. If no response arrived it is
        // null, the type check fails, and nothing is released.
        val adapter: RecyclerView.Adapter<*>? = binding.itemList.adapter
        if (adapter is CashOutItemListAdapter) {
            adapter.release()
        }
    }
}
