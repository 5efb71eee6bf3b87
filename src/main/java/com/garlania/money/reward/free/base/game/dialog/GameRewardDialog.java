/*
 * Shows a game reward with two ways to claim it: a plain claim at the base amount, and a x5 claim
 * that plays a rewarded video ad. Both paths end in finishReward, which closes the dialog and
 * passes the multiplier and final amount to the RewardCallback. Before paying, the plain path may
 * show a full-screen ad when the device click count is a nonzero multiple of three. A light behind
 * the reward starts rotating on show and is cancelled on dismiss. Back presses and outside touches
 * do not close the dialog.
 */
package com.garlania.money.reward.free.base.game.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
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
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.reward.core.base.module.feature.game.callback.RewardCallback;
import app.reward.minigame.MoneyManager;
import analytics.EventTracker;
import baselib.util.storage.DeviceIdentity;

public class GameRewardDialog extends BaseDialog implements View.OnClickListener {
    private RewardCallback listener;
    /**
     * Base reward. It becomes five times larger only after a successful rewarded video, so it
     * always equals the amount paid at finishReward.
     */
    private int rewardAmount;
    private int multiplier = 1; // 当前倍率（1或5）
    private ImageView lightBackground;
    private ObjectAnimator rotateAnimator;
    private TextView rewardNumText, rewardNum3Text;
    private TextView claimText, claimText3;
    private TextView btnClaim3;
    private ObjectAnimator pulseAnimator;

    public GameRewardDialog(Context context, int rewardAmount, RewardCallback listener) {
        super(context);
        this.listener = listener;
        this.rewardAmount = rewardAmount;
        initViews();
    }

    private void cancelAnimator(ObjectAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Dismisses first, so both animators are cancelled before the callback runs. It then reports,
     * for example, (1, 100) for a plain claim or (5, 500) after the video.
     */
    private void finishReward() {
        dismiss();
        if (listener != null) {
            Log.d("TAG", "getRewordEnd: " + rewardAmount);
            listener.onRewardClaimed(multiplier, rewardAmount);
        }
    }


    /**
     * Runs from the constructor. The try block keeps a missing view from aborting setup, and the
     * null checks below then skip any label that was not found. For a rewardAmount of 100, the
     * labels read +100 and +500.
     */
    private void initViews() {
        DeviceIdentity.refresh();
        try {
            btnClaim3 = findViewById(R.id.btn_claim_5);
            btnClaim3.setOnClickListener(this);
            claimText3 = findViewById(R.id.tv_claim_5);
            rewardNum3Text = findViewById(R.id.tv_reword_num5);

            rewardNumText = findViewById(R.id.tv_reword_num);
            claimText = findViewById(R.id.tv_claim);
            claimText.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rewardNumText != null)
            rewardNumText.setText(String.format("+%d", rewardAmount));
        if (rewardNum3Text != null) {
            rewardNum3Text.setText(String.format("+%d", rewardAmount * 5));
            // claimText3 is set inside the rewardNum3Text check, so it is assumed to be found
            // whenever that label is.
            claimText3.setText(getContext().getString(R.string.guide_three_btn_content) + "x5");
        }
    }

    /**
     * True for click counts 3, 6, 9 and so on. A count of 0 is excluded, even though 0 % 3 is also
     * 0.
     */
    private boolean shouldShowFullVideo() {
        // 每3次显示一次全屏广告
        return DeviceIdentity.getClickCount() != 0 && DeviceIdentity.getClickCount() % 3 == 0;
    }

    /**
     * The ad outcome is ignored: the reward is paid at multiplier 1 whether or not the full-screen
     * ad played.
     */
    private void onFullVideoResult(boolean success) {
        finishReward();
    }

    /**
     * Only a successful result with a positive rewardType applies the x5 bonus and closes the
     * dialog. Any other result changes nothing and leaves the dialog open for another choice.
     */
    private void onRewardVideoResult(boolean success, int rewardType) {
        if (rewardType > 0 && success) {
            multiplier = 5;
            rewardAmount = rewardAmount * 5;
            finishReward();
        }
    }

    private void showFullVideoAd() {
        UnityTool.showFullVideoAD(false, "wheel", this::onFullVideoResult);
    }

    private void showRewardVideoAd() {
        UnityTool.showRewardAD(false, "wheel", this::onRewardVideoResult);
    }

    /**
     * Sizes the root layout to the full screen and finds the light image that startRotateAnimation
     * spins.
     */
    @Override
    public void initView() {
        EventTracker.logEvent("show_morewheelreward_pop");
        setCanceledOnTouchOutside(false);
        ConstraintLayout view = findViewById(R.id.dialog_all);
        if (view != null) {
            int width = DisplayUtils.getScreenWidth(mContext);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.width = width;
            lp.height = DisplayUtils.getScreenHeight(mContext);
        }
        lightBackground = findViewById(R.id.iv_light_bg);
    }

    /**
     * Builds the breathing animation only once; the null check on pulseAnimator stops a second
     * call from creating another looping animator.
     */
    private void startPulseAnimation() {
        if (btnClaim3 != null && pulseAnimator == null) {
            // 创建缩放动画
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.95f, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.95f, 1f);

            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(btnClaim3, scaleX, scaleY);
            pulseAnimator.setDuration(1000);
            pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
            pulseAnimator.setInterpolator(new LinearInterpolator());
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.start();
        }
    }

    // 在 dismiss() 中停止动画
    @Override
    public void dismiss() {
        cancelAnimator(rotateAnimator);
        cancelAnimator(pulseAnimator);
        super.dismiss();
    }

    /**
     * lightBackground must already have been found by initView, because the animator targets it
     * directly.
     */
    public void startRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(lightBackground, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000);//3秒旋转一周
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);//重新从0开始
        rotateAnimator.setInterpolator(new LinearInterpolator());//不停顿
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); //设置动画重复次数 这里-1代表无限
        rotateAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any handling, so one burst of taps cannot start two
        // ads or pay twice.
        if (MoneyManager.isRapidClick()) {
            return;
        }
        onButtonClick();
        int id = v.getId();
        if (id == R.id.btn_claim_5) {
            EventTracker.logEvent("click_morewheelreward_claim5");
            // The callback hears about the ad before it is requested, so the host can react before
            // the ad appears.
            if (listener != null) listener.onAdShow();
            showRewardVideoAd();
        } else if (id == R.id.tv_claim) {
            // Resets the multiplier in case an earlier path changed it; the plain claim always
            // pays the unscaled amount.
            multiplier = 1;
            EventTracker.logEvent("click_morewheelreward_button");
            if (shouldShowFullVideo()) { // 每3次显示全屏广告
                if (listener != null) listener.onAdShow();
                showFullVideoAd();
            } else {
                finishReward();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 禁止back
    }

    @Override
    public void show() {
        // Rotation begins only after the dialog is on screen and runs until dismiss cancels it.
        super.show();
        startRotateAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_game_reward;
    }
}
