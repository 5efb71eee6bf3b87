/*
 * Shows a mini-game reward popup that offers a plain claim and, on some rolls, a tenfold claim
 * behind a rewarded ad. The constructor sets the reward from the remaining limit, picks one of two
 * layouts and fills in the amounts. Clicks then go through an optional full-screen or rewarded ad
 * into grantReward, which saves the amount and reports the total to the listener. The tenfold path
 * first multiplies rewardNum and shows a RewardMoneyDialog, and it grants only once that dialog is
 * dismissed. A light background rotates while the popup is shown, and dismiss stops it.
 */
package com.garlania.money.reward.free.base.step.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.unity.UnityTool;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.reward.dialog.GameDialogListener;
import app.reward.dialog.GameDialogUtil;
import app.reward.minigame.MiniGameStatus;
import app.reward.minigame.MoneyManager;
import analytics.EventTracker;

import java.math.BigDecimal;
import java.util.Random;

public class RewardVirtualGameDialog extends BaseDialog implements View.OnClickListener {
    private final String tag = "RewordVirtualGameDialog";

    private TextView claimText, rewardNumText, claimText3, rewardNumText3;
    private ImageView lightBg;
    private int rewardNum;
    /**
     * True when the tenfold layout was chosen; it picks the claim event name and allows the
     * full-screen ad before a plain claim.
     */
    private boolean superDouble;
    /**
     * First-click mode forces the tenfold layout, hides the ad icon and the plain claim button,
     * and pays the tenfold claim without an ad.
     */
    private boolean firstClick;
    /**
     * Factor for the bonus claim: with 10, a 1500 reward is shown and paid as +15000.
     */
    private int multiplier;
    private GameDialogListener listener;

    private ObjectAnimator rotateAnimator;
    /**
     * The uncapped remaining limit from loadMaxReward, kept so rollSuperDouble can test the
     * multiplied amount against it.
     */
    private int maxReward = 0;

    /**
     * Field defaults are set first; initRewardViews runs last because it reads listener, firstClick and
     * multiplier.
     */
    public RewardVirtualGameDialog(Context context, GameDialogListener listener) {
        super(context);
        superDouble = false;
        firstClick = false;
        multiplier = 10;
        this.listener = listener;
        if (listener != null) {
            GameDialogUtil.register(listener);
        }
        this.firstClick = MiniGameStatus.INSTANCE.consumeFirstClick("key_game_first_click_big_bubble");
        LogUtil.i(tag, "RewordVirtualGameDialog: ----------- isFirstClick = " + firstClick);
        initRewardViews();
    }

    /**
     * Only in first-click mode, where the bonus claim skips the rewarded ad.
     */
    private void clearAdIcon() {
        if (firstClick) {
            try {
                View adIv = findViewById(R.id.iv_ad_icon);
                if (adIv != null) {
                    adIv.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("RewordVirtualDialog", "clearAdIv: ----- set tvClaim3 drawable error ---!!!!");
            }
        }
    }

    private void initClaimViews(boolean isSuperDouble) {
        // Only the tenfold branch sets claimText3 and rewardNumText3, so the null check further
        // down skips the multiplied text in the plain layout.
        if (rollSuperDouble()) {
            LogUtil.i(tag, "initClaim: ------  isSuperDouble = true ");
            superDouble = true;
            EventTracker.logEvent("show_fivefoldreward_pop_minigame");
            findViewById(R.id.view_stub3).setVisibility(View.VISIBLE);

            try{
                claimText3 = findViewById(R.id.tv_claim_3);
                rewardNumText3 = findViewById(R.id.tv_reword_num3);
                findViewById(R.id.btn_claim_3).setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            superDouble = false;
            EventTracker.logEvent("show_reward_pop_minigame");
            findViewById(R.id.view_stub).setVisibility(View.VISIBLE);

        }

        try {
            rewardNumText = findViewById(R.id.tv_reword_num);
            claimText = findViewById(R.id.tv_claim);
            claimText.setOnClickListener(this);
            // In first-click mode only the bonus button stays visible.
            if (firstClick) {
                claimText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rewardNumText != null) {
            rewardNumText.setText(String.format("+%d", rewardNum));
        }
        if (rewardNumText3 != null) {
            clearAdIcon();
            // For example, a rewardNum of 1500 shows +15000, and the button label ends with x10.
            int rewardNum3 = rewardNum * multiplier;
            rewardNumText3.setText(String.format("+%d", rewardNum3));
            claimText3.setText(getContext().getString(R.string.guide_three_btn_content) + " x" + multiplier);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_virtual_reword;
    }

    /**
     * Full-screen ad only before a plain claim in the tenfold layout outside first-click mode, and
     * only when toggleAdBubble returns true.
     */
    private boolean canShowFullVideo() {
        if (firstClick) {
            return false;
        }
        return superDouble ? MiniGameStatus.INSTANCE.toggleAdBubble() : false;
    }

    private void claimMultipliedReward() {
        // Multiplies in place, so a second call would multiply again; the grant comes later, in
        // onMoneyDialogDismiss, once the money dialog closes.
        rewardNum *= multiplier;
        new RewardMoneyDialog(mContext, BigDecimal.valueOf(rewardNum)).withDismissListener(dialog -> onMoneyDialogDismiss(dialog)).show();
        dismiss();
    }

    // The reward is capped at 1500; a lower remaining limit is reported to the listener.
    private int loadMaxReward() {
        // Example: a limit of 800 gives a rewardNum of 800 and a low-limit callback; a limit of
        // 20000 gives 1500, with maxReward kept at 20000.
        int limit = MiniGameStatus.INSTANCE.getRemainingLimit();
        maxReward = limit;
        if (limit < 1500) {
            if (listener != null) {
                listener.onLowRemainingLimit();
            }
            return limit;
        }
        return 1500;
    }

    private boolean rollSuperDouble() {
        if (firstClick) {
            return true;
        }
        // Outside first-click mode, a positive limit below 1500 always fails here (800 * 10 >
        // 800). With the 1500 cap, the tenfold layout needs a limit of at least 15000 and then
        // appears half the time.
        if (rewardNum * multiplier > maxReward) {
            LogUtil.d("isSuperDouble: ------- rewordNum = " + rewardNum
                    + "--- maxReword = " + maxReward);
            return false;
        }
        return new Random().nextBoolean();
    }

    private void onMoneyDialogDismiss(DialogInterface dialog) {
        grantReward();
    }

    private void onFullVideoClosed(boolean fromAd) {
        LogUtil.i("adClose: showFullVideoAD----- fromAd =  " + fromAd);
        // A close not reported as fromAd grants nothing, and the dialog stays open.
        if (fromAd)
            grantReward();
    }

    private void onRewardAdResult(boolean rewarded, int nums) {
        // Needs both the rewarded flag and a positive count; otherwise nothing is granted and the
        // dialog stays open.
        if (nums > 0 && rewarded)
            claimMultipliedReward();
    }

    private void grantReward() {
        MiniGameStatus status = MiniGameStatus.INSTANCE;
        // The returned total is what onRewardGranted receives.
        int totalReward = status.saveRewardCount(rewardNum);
        status.isGameAvailable();
        dismiss();
        if (listener != null)
            listener.onRewardGranted(totalReward, 0);
    }

    private String claimEventName() {
        return superDouble ? "click_fivefoldreward_claim_minigame" : "click_reward_claim_minigame";
    }

    private void initRewardViews() {
        // rewardNum and maxReward must be set before initClaimViews rolls the layout and prints
        // the amounts.
        rewardNum = loadMaxReward();
        initClaimViews(false);
    }

    private void showFullVideoAd() {
        UnityTool.showFullVideoAD(false, "biggreenball_full", (fromAd) -> onFullVideoClosed(fromAd));
    }

    private void showRewardAd() {
        // First-click mode skips the rewarded ad and goes straight to the multiplied claim.
        if (firstClick) {
            claimMultipliedReward();
        } else {
            UnityTool.showRewardAD(false, "biggreenball", (rewarded, nums) -> onRewardAdResult(rewarded, nums));
        }
    }

    /**
     * Overridden without calling super, so the back key never closes the popup; only a claim does.
     */
    @Override
    public void onBackPressed() {
        // 监听返回键
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);

        ConstraintLayout dialogAll = findViewById(R.id.dialog_all);
        if (dialogAll != null) {
            int screenWidth = DisplayUtils.getScreenWidth(mContext);
            // The cast needs dialog_all's parent to give FrameLayout params; the root is stretched
            // to the screen's width and height.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialogAll.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = DisplayUtils.getScreenHeight(mContext);
        }
        lightBg = findViewById(R.id.iv_light_bg);
    }

    @Override
    public void dismiss() {
        // Stops the endless rotation from startRotation so it does not outlive the dialog.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        // Reported here, before the claim's callbacks that follow this call.
        if (listener != null && isShowing()) {
            listener.onDismissed();
        }
        super.dismiss();
    }

    public void startRotation() {
        // Runs only if the light view is visible: one full turn every 3000 ms, linear, repeated
        // until dismiss cancels it.
        if (lightBg != null && lightBg.getVisibility() == View.VISIBLE) {
            rotateAnimator = ObjectAnimator.ofFloat(lightBg, "rotation", 0, 360);
            rotateAnimator.setDuration(3000);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any ad or grant starts.
        if (MoneyManager.isRapidClick()) {
            return;
        }
        onButtonClick();
        switch (v.getId()) {
            case R.id.tv_claim:
                if (canShowFullVideo()) {
                    showFullVideoAd();
                } else {
                    grantReward();
                }
                EventTracker.logEvent(claimEventName());
                break;
            case R.id.btn_claim_3:
                showRewardAd();
                EventTracker.logEvent("click_fivefoldreward_claim5_minigame");
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        startRotation();
    }

}
