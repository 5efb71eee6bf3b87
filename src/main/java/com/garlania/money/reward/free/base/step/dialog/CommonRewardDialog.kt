/*
 * Shows a full-screen reward dialog with a base amount and, for the double layout, a multiplied
 * amount, and reports the chosen claim to a RewardListener. onCreate runs initViews, which picks a
 * layout stub by rewardType and fills the amount texts; show then starts an endless rotation on
 * the light background, which dismiss cancels. The single claim button may go through an
 * interstitial, and the multi claim button may go through a rewarded ad. Both routes end in
 * claimReward, which passes the current rewardNum and closes the dialog. rewardNum is mutable
 * state: claimMultiReward multiplies it before the listener sees it.
 */
package com.garlania.money.reward.free.base.step.dialog

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garlania.money.reward.free.R
import com.ss.baselib.base.stat.util.DisplayUtils
import com.ss.baselib.base.unity.UnityTool
import com.ss.baselib.base.util.LogUtil
import com.ss.baselib.base.util.ToastUtils
import com.ss.baselib.base.util.getDp
import com.ss.baselib.base.widget.dialog.BaseDialog
import app.cashout.adapter.AmountFormatter
import app.reward.minigame.MoneyManager
import java.math.BigDecimal

/**
 * rewardType selects between the TYPE_NORMAL stub and the double stub; the companion factories fix
 * it to one or the other.
 */
class CommonRewardDialog(
    private val mActivity: Activity,
    private val isMultiple: Boolean,
    private val rewardType: Int,
    private var rewardNum: BigDecimal,
    private val doubleCount: Int,
    private val hasAd: Boolean,
    private val rewardAdEntrance: String,
    private val interAdEntrance: String,
    private val title: String,
    private var listener: RewardListener?
) : BaseDialog(mActivity), View.OnClickListener {

    /**
     * These are bound in initViews; the multi views stay null for TYPE_NORMAL, hence the null-safe
     * calls.
     */
    private var tvRewardNum: TextView? = null
    private var tvMultiRewardNum: TextView? = null
    private var tvClaim: TextView? = null
    private var tvClaimMulti: TextView? = null

    private var ivLightBg: ImageView? = null
    /**
     * Held so a running rotation can be cancelled on a later show and in dismiss.
     */
    private var lightAnimation: RotateAnimation? = null

    private fun startLightAnimation() {
        // Bails out when the light image was not found or is not visible, so no animation is
        // created for it.
        ivLightBg?.let { imageView ->
            if (imageView.visibility != View.VISIBLE) {
                return
            }
        } ?: return

        // Cancelling first keeps repeated show calls from stacking rotations.
        lightAnimation?.cancel()

        // One full turn about the image's own centre every 3000 ms, at constant speed, repeating
        // until cancelled.
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 3000
            interpolator = LinearInterpolator()
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
        }

        lightAnimation = rotateAnimation
        ivLightBg?.startAnimation(rotateAnimation)
    }

    private fun initViews() {
        // Any rewardType other than TYPE_NORMAL reveals the double stub, which holds the multi
        // button, its amount and the optional title.
        if (rewardType != TYPE_NORMAL) {
            findViewById<View>(R.id.view_stub_new_green_double).visibility = View.VISIBLE
            tvClaimMulti = findViewById(R.id.tv_claim_3)
            tvMultiRewardNum = findViewById(R.id.tv_reword_num3)
            val titleTv = findViewById<TextView>(R.id.tv_title)
            if (title.isNotBlank()) {
                titleTv?.visibility= View.VISIBLE
                titleTv?.text = title
            } else {
                titleTv?.visibility= View.GONE
            }
            findViewById<View>(R.id.btn_claim_3)?.setOnClickListener(this)

            val singleCoin = findViewById<ImageView>(R.id.iv_single_money)
            val doubleCoin = findViewById<ImageView>(R.id.layout_ic_money)

            if (isMultiple) {
                singleCoin.setImageResource(R.drawable.dialog_ic_money_two)
                doubleCoin.setImageResource(R.drawable.dialog_money_05)
            } else {
                // Resizing is posted, so it runs after the current setup pass, when the image has
                // layout params to change.
                singleCoin.post {
                    adjustImageSize(singleCoin)
                }
                singleCoin.setImageResource(R.drawable.dialog_single_coin)
                doubleCoin.setImageResource(R.drawable.dialog_multi_coin)
            }
        } else {
            findViewById<View>(R.id.view_stub).visibility = View.VISIBLE
        }

        tvRewardNum = findViewById(R.id.tv_reword_num)

        tvClaim = findViewById<TextView>(R.id.tv_claim).apply {
            setOnClickListener(this@CommonRewardDialog)
        }

        // Without an ad the double layout hides the single claim button, which leaves only the
        // multi button; the ad icon is hidden for both types.
        if (!hasAd) {
            if (rewardType != TYPE_NORMAL) {
                tvClaim?.visibility = View.GONE
            }
            try {
                findViewById<View>(R.id.iv_ad_icon)?.visibility = View.GONE
            } catch (e: Exception) {
                Log.e("RewordVirtualDialog", "clearAdIv: ----- set tvClaim3 drawable error ---!!!!")
            }
        }

        if (isMultiple) {
            // Fractional amounts keep two decimals, whole ones print as integers. For example,
            // 1.50 has scale 2 and strips to 1.5 with scale 1, so it shows "+1.50" and, with
            // doubleCount 3, "+4.50". An amount of 2.00 strips to scale 0, so it shows "+2" and
            // "+6".
            if (rewardNum.scale() > 0 && rewardNum.stripTrailingZeros().scale() > 0) {
                tvRewardNum?.text = "+%.2f".format(rewardNum.toFloat())
                tvMultiRewardNum?.text = "+%.2f".format(rewardNum.toFloat() * doubleCount)
            } else {
                tvRewardNum?.text = "+%d".format(rewardNum.toInt())
                tvMultiRewardNum?.text = "+%d".format(rewardNum.toInt() * doubleCount)
            }
        } else {
            tvRewardNum?.text = "+%s".format(AmountFormatter.formatCompactNumber(rewardNum))
            // This path multiplies exactly in BigDecimal, so the compact formatter gets the
            // precise product.
            val decimal = BigDecimal.valueOf(doubleCount.toLong())
            rewardNum.multiply(decimal).also {
                tvMultiRewardNum?.text = "+%s".format(AmountFormatter.formatCompactNumber(it))
            }
        }

        // For example, doubleCount 3 gives the button text "<guide string> x3".
        tvClaimMulti?.text = "%s x%d".format(context.getString(R.string.guide_three_btn_content), doubleCount)
    }

    /**
     * Forces a 55dp square and a 45dp start margin; the margin is applied only when the params
     * support margins.
     */
    private fun adjustImageSize(imageView: ImageView) {
        val layoutParams = imageView.layoutParams

        val size = getDp(55)
        layoutParams.height = size
        layoutParams.width = size
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val leftMargin = getDp(45)
            layoutParams.marginStart = leftMargin
        }

        imageView.layoutParams = layoutParams
    }

    /**
     * type is 1 for a single claim and doubleCount for a multi claim; rewardNum is already
     * multiplied on the multi path.
     */
    private fun claimReward(type: Int) {
        listener?.onRewarded(type, rewardNum)
        dismiss()
    }

    /**
     * The interstitial is requested with isNeedReward false; only the callback's fromAd flag
     * decides the outcome.
     */
    private fun showFullVideoAd() {
        val isNeedReward = false
        UnityTool.showFullVideoAD(isNeedReward, interAdEntrance) { fromAd ->
            onFullVideoClosed(fromAd)
        }
    }

    /**
     * When no ad was shown, the user gets a toast and the dialog closes without onRewarded.
     */
    private fun onFullVideoClosed(fromAd: Boolean) {
        LogUtil.i("adClose: showFullVideoAD----- fromAd =  $fromAd")
        if (fromAd) {
            claimReward(1)
        } else {
            ToastUtils.showBottomShortToast(R.string.network_error_failed_to_load)
            dismiss()
        }
    }

    /**
     * The lambda multiplies rewardNum in place only when doubleCount is positive, so 0 leaves the
     * base amount.
     */
    private fun claimMultiReward() {
        val claimMultiReward = {
            if (doubleCount > 0) {
                BigDecimal.valueOf(doubleCount.toLong()).let { decimal ->
                    rewardNum = rewardNum.multiply(decimal)
                }
            }

            if (isMultiple) {
                // For multiple rewards, the multiplied amount is shown in RewardMoneyDialog, and
                // onRewarded waits until that dialog is dismissed; this dialog closes right away.
                RewardMoneyDialog(mActivity, rewardNum).withDismissListener {
                    claimReward(doubleCount)
                }.show()
            } else {
                claimReward(doubleCount)
            }
            dismiss()
        }

        // With an ad, a failed or empty reward (count <= 0 or fromAd false) only shows a toast and
        // returns, so this dialog stays open for another try.
        if (!hasAd) {
            claimMultiReward()
        } else {
            UnityTool.showRewardAD(false, rewardAdEntrance) { fromAd, count ->
                if (count <= 0 || !fromAd) {
                    ToastUtils.showBottomShortToast(R.string.network_error_failed_to_load)
                    return@showRewardAD
                }

                claimMultiReward()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_virtual_reword
    }

    /**
     * Stretches the root to the full screen size; the cast requires the root's parent params to be
     * FrameLayout.LayoutParams.
     */
    override fun initView() {
        setCanceledOnTouchOutside(false)

        val ivDialogBg = findViewById<ConstraintLayout>(R.id.dialog_all)
        if (ivDialogBg != null) {
            val dialogViewWidth = DisplayUtils.getScreenWidth(mActivity)
            val dialogBg = ivDialogBg.layoutParams as FrameLayout.LayoutParams
            dialogBg.width = dialogViewWidth
            dialogBg.height = DisplayUtils.getScreenHeight(mActivity)
        }

        ivLightBg = findViewById(R.id.iv_light_bg)
    }

    /**
     * Stops the endless rotation before the dialog goes away.
     */
    override fun dismiss() {
        lightAnimation?.cancel()
        super.dismiss()
    }

    override fun onClick(v: View) {
        // A rapid repeat click is dropped before onButtonClick or any listener call.
        if (MoneyManager.isRapidClick()) return
        onButtonClick()
        when (v.id) {
            R.id.tv_claim -> {
                listener?.onClaimClick()

                // A null listener makes this comparison false, so the reward is claimed directly.
                if (listener?.hasInterstitial() == true) {
                    showFullVideoAd()
                } else {
                    claimReward(1)
                }
            }
            R.id.btn_claim_3 -> {
                listener?.onMultiClaimClick()
                claimMultiReward()
            }
        }
    }

    /**
     * initViews runs after super.onCreate, once the layout's views can be found; with cancelable
     * false, back and outside taps cannot close the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * The rotation starts after super.show, when the light image is on screen.
     */
    override fun show() {
        super.show()
        startLightAnimation()
    }

    companion object {
        const val TYPE_NORMAL = 0
        const val TYPE_DOUBLE = 1

        /**
         * Always builds the double layout, with the caller's ad settings and multiplier.
         */
        fun create(
            activity: Activity,
            isMultiple: Boolean,
            rewardNum: BigDecimal,
            doubleCount: Int,
            hasAd: Boolean,
            rewardAdEntrance: String,
            interAdEntrance: String,
            title: String,
            listener: RewardListener?
        ): CommonRewardDialog {
            return CommonRewardDialog(
                activity,
                isMultiple,
                TYPE_DOUBLE,
                rewardNum,
                doubleCount,
                hasAd,
                rewardAdEntrance,
                interAdEntrance,
                title,
                listener
            )
        }

        /**
         * Builds the normal layout with doubleCount 0, hasAd false and a blank title, so only the
         * single claim button is wired.
         */
        fun createDefault(
            activity: Activity,
            isMultiple: Boolean,
            rewardNum: BigDecimal,
            listener: RewardListener?
        ): CommonRewardDialog {
            return CommonRewardDialog(
                activity,
                isMultiple,
                TYPE_NORMAL,
                rewardNum,
                0,
                false,
                "normal_green_money_dialog_reward",
                "normal_green_money_dialog_inter",
                "",
                listener
            )
        }
    }

    /**
     * onRewarded receives the claim type (1 or the multiplier) and the final amount;
     * hasInterstitial decides whether a single claim shows an interstitial first.
     */
    interface RewardListener {
        fun onRewarded(type: Int, rewardNum: BigDecimal)

        fun onClaimClick()
        fun onMultiClaimClick()

        fun hasInterstitial(): Boolean
    }
}
