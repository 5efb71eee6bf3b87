/*
 * Shows a scratch-card reward with a plain claim and a x5 claim backed by a rewarded video ad.
 * Both paths end in finishReward, which dismisses the dialog and passes the multiplier and amount
 * to the RewardCallback. The plain claim reads and resets the ScratchCardManager counter, and
 * shows a full-screen ad first when that count leaves remainder 2 when divided by 3. A light
 * behind the reward rotates from show until dismiss. Back presses and outside touches are ignored.
 */
package com.garlania.money.reward.free.base.scratchCard.dailog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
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

import app.reward.cards.ScratchCardManager;
import app.reward.core.base.module.feature.game.callback.RewardCallback;
import app.reward.minigame.MoneyManager;
import analytics.EventTracker;

public class CardMultiRewardDialog extends BaseDialog implements View.OnClickListener {
    private RewardCallback listener;
    /**
     * The constructor replaces the 500 default before initViews runs, so the labels show the
     * amount that was passed in.
     */
    private int rewardAmount = 500;
    private int multiplier = 1; // 当前倍率（1或5）
    private ImageView lightBackground, bgImage;
    private ObjectAnimator rotateAnimator, pulseAnimator;
    private TextView rewardNumText, rewardNum5Text;
    private TextView claimText, claimText5;
    private TextView btnClaim5;

    public CardMultiRewardDialog(Context context, int rewardAmount, RewardCallback listener) {
        super(context);
        this.rewardAmount = rewardAmount;
        this.listener = listener;
        initViews();
    }

    private void cancelAnimator(ObjectAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Dismissal comes before the callback, so the animators are already stopped by the time the
     * listener runs.
     */
    private void finishReward() {
        dismiss();
        if (listener != null) {
            listener.onRewardClaimed(multiplier, rewardAmount);
        }
    }

    /**
     * Called from the constructor. A missing view is caught and logged, and the null checks after
     * the try skip any label that was not found. For an amount of 200, the labels read +200 and
     * +1000.
     */
    private void initViews() {
        try {
            claimText5 = findViewById(R.id.tv_claim_5);
            rewardNum5Text = findViewById(R.id.tv_reword_num5);
            btnClaim5 = findViewById(R.id.btn_claim_5);
            btnClaim5.setOnClickListener(this);

            rewardNumText = findViewById(R.id.tv_reword_num);
            claimText = findViewById(R.id.tv_claim);
            claimText.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rewardNumText != null)
            rewardNumText.setText(String.format("+%d", rewardAmount));
        if (rewardNum5Text != null) {
            rewardNum5Text.setText(String.format("+%d", rewardAmount * 5));
            claimText5.setText(getContext().getString(R.string.guide_three_btn_content) + "x5");
        }
    }


    /**
     * The counter is reset on every plain claim, whatever it held. Counts of 2, 5 and 8 return
     * true; counts of 0, 1 and 3 return false. The count is read before the reset, which would
     * otherwise erase it.
     */
    private boolean shouldShowFullVideo() {
        // 每三次展示一次插屏+reset
        int count = ScratchCardManager.getInstance().getCount();
        ScratchCardManager.getInstance().reset();
        return (count % 3 == 2);
    }

    /**
     * Pays at multiplier 1 once the full-screen ad reports back, whether or not it succeeded.
     */
    private void onFullVideoResult(boolean success) {
        finishReward();
    }

    /**
     * Only a successful video with a positive rewardType multiplies the reward and closes the
     * dialog; for example, 200 becomes 1000 and the callback gets (5, 1000). Any other result
     * leaves the dialog open.
     */
    private void onRewardVideoResult(boolean success, int rewardType) {
        if (rewardType > 0 && success) {
            multiplier = 5;
            rewardAmount = rewardAmount * 5;
            finishReward();
        }
    }

    private void showFullVideoAd() {
        UnityTool.showFullVideoAD(false, "scratchcard", this::onFullVideoResult);
    }

    private void showRewardVideoAd() {
        UnityTool.showRewardAD(false, "scratchcard", this::onRewardVideoResult);
    }

    /**
     * Stretches the root layout to the screen width and height, and finds the light image that is
     * rotated in show.
     */
    @Override
    public void initView() {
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
     * The pulseAnimator null check ensures only one looping scale animator is ever made for
     * btnClaim5.
     */
    private void startPulseAnimation() {
        if (btnClaim5 != null && pulseAnimator == null) {
            // 创建缩放动画
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.95f, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.95f, 1f);

            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(btnClaim5, scaleX, scaleY);
            pulseAnimator.setDuration(1000); // 1秒完成一次呼吸
            pulseAnimator.setRepeatMode(ObjectAnimator.RESTART);
            pulseAnimator.setInterpolator(new LinearInterpolator());
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE); // 无限循环
            pulseAnimator.start();
        }
    }


    @Override
    public void dismiss() {
        cancelAnimator(rotateAnimator);
        cancelAnimator(pulseAnimator);
        super.dismiss();
    }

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
        // Rapid taps return early, before onButtonClick, so a double tap cannot request two ads.
        if (MoneyManager.isRapidClick()) {
            return;
        }
        onButtonClick();
        int id = v.getId();
        if (id == R.id.btn_claim_5) {
            // Unlike the game dialog, this path does not notify the listener before the ad.
            showRewardVideoAd();
            EventTracker.logEvent("click_morescratchreward_claim5");
        } else if (id == R.id.tv_claim) {
            // The plain path always pays at multiplier 1.
            multiplier = 1;
            EventTracker.logEvent("click_scratchreward_button");
            if (shouldShowFullVideo()) { // 每3次显示全屏广告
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
        // Rotation starts after the dialog is shown and loops until dismiss cancels it.
        super.show();
        startRotateAnimation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dailog_game_card_multi_reward;
    }
}
