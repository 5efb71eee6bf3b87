/*
 * Shows a step reward amount as text, with a rotating light and one claim button. Claiming, or
 * pressing back, calls the RewardFinishListener's finish and then dismisses the dialog. Outside
 * touches are ignored. The amount arrives as a preformatted string and is shown after a plus sign.
 */
package com.garlania.money.reward.free.base.step.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.util.LogUtil;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.reward.core.base.module.feature.listener.RewardFinishListener;
import app.reward.minigame.MoneyManager;
import app.reward.minigame.StepManager;
import analytics.EventTracker;

public class RewardDialog extends BaseDialog implements View.OnClickListener {

    private TextView countText;
    /**
     * Preformatted amount, shown as given with a leading +; for example, "0.05" becomes "+0.05".
     */
    private String amountText;
    private RewardFinishListener listener;
    private ObjectAnimator rotateAnimator;
    private ImageView lightImage;

    /**
     * Private, so every instance is built through the public constructor that sets the listener
     * and amount.
     */
    private RewardDialog(@NonNull Context context) {
        super(context);
    }

    public RewardDialog(@NonNull Context context, String data, RewardFinishListener listener) {
        this(context);
        this.listener = listener;
        this.amountText = data;
    }

    /**
     * Leaves the label untouched if reward_count was not found, but still logs the amount.
     */
    private void updateCountText() {
        if (countText != null) {
            countText.setText("+" + amountText);
            StepManager.getCurrGetRewardStepCount();
            StepManager.getStepGoalDaily();
        }
        LogUtil.e("StepModule", "rewardCountFormat RewardDialog:" + amountText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reward;
    }

    /**
     * Sizes the root layout to the full screen, wires claim_btn, fills in the amount and starts
     * the light, in that order. The text and animation need their views found first.
     */
    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout view = findViewById(R.id.dialog_all);
        int width = DisplayUtils.getScreenWidth(mContext);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = width;
        lp.height = DisplayUtils.getScreenHeight(mContext);

        findViewById(R.id.claim_btn).setOnClickListener(this);
        lightImage = findViewById(R.id.reward_light);
        countText = findViewById(R.id.reward_count);
        updateCountText();
        startRotateAnimation();

        LogUtil.e("StepModule", "rewardCountFormat dialog:" + amountText);
        EventTracker.logEvent("show_pop_reward");
    }

    @Override
    public void dismiss() {
        // Only a running animator is cancelled and cleared.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    public void startRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(lightImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(3000);//3秒旋转一周
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);//重新从0开始
        rotateAnimator.setInterpolator(new LinearInterpolator());//不停顿
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE); //设置动画重复次数 这里-1代表无限
        rotateAnimator.start();
    }

    @Override
    public void onClick(View v) {
        // Rapid taps are dropped before onButtonClick or the listener runs, so a double tap cannot
        // fire finish twice.
        if (MoneyManager.isRapidClick()) {
            return;
        }
        int id = v.getId();
        onButtonClick();
        if (id == R.id.claim_btn) {
            // finish is called before dismiss, so the listener runs while the dialog is still
            // showing.
            if (listener != null) {
                listener.finish();
            }
            EventTracker.logEvent("click_pop_claim");
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back is treated like claim: finish, then dismiss. It returns false without calling
        // super, so the default back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.finish();
            }
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
