/*
 * Shows a reward amount with a rotating light and closes itself one second after being shown. Back
 * and outside touches cannot cancel the dialog, so the delayed task is what closes it. Callers can
 * learn of the close through withDismissListener.
 */
package com.garlania.money.reward.free.base.step.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.BaseDialog;

public class RewardCardGameDialog extends BaseDialog {

    private ImageView lightBackground;
    private int rewardAmount;
    private TextView rewardNumText;
    private ObjectAnimator rotateAnimator;


    public RewardCardGameDialog(Context context, int rewardAmount) {
        super(context);
        // The amount is only stored here; the label is filled in initView.
        this.rewardAmount = rewardAmount;
    }

    /**
     * Requires rewardNumText to be found; an amount of 30 shows as +30.
     */
    private void updateRewardText() {
        rewardNumText.setText("+" + rewardAmount);
    }

    private void dismissDialog(){
        dismiss();
    }

    @Override
    public void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ConstraintLayout view = findViewById(R.id.dialog_all);
        int width = DisplayUtils.getScreenWidth(mContext);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = width;
        lp.height = DisplayUtils.getScreenHeight(mContext);

        rewardNumText = findViewById(R.id.tv_reward_num);
        lightBackground = findViewById(R.id.iv_light_bg);
        updateRewardText();
        startRotateAnimation();
    }

    /**
     * The animator is cancelled and cleared only when it is running, so a later
     * startRotateAnimation builds a fresh one.
     */
    @Override
    public void dismiss() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        super.dismiss();
    }

    /**
     * Returns this so the listener can be chained between construction and show.
     */
    public RewardCardGameDialog withDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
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
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // dismissDialog runs on the UI thread 1000 ms after show.
        TaskManager.execTaskOnUIThreadDelay(this::dismissDialog, 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reword_card_game_money;
    }

}
