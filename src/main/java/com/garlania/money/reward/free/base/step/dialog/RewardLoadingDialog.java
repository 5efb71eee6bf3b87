/*
 * Shows a loading spinner for three seconds, then hands a fixed reward of 2.00 to the
 * RewardListener and closes. Back is consumed so the wait cannot be cut short, and outside touches
 * do not close the dialog.
 */
package com.garlania.money.reward.free.base.step.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.util.TaskManager;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.reward.core.base.module.feature.listener.RewardListener;

import java.math.BigDecimal;

public class RewardLoadingDialog extends BaseDialog {
    private RewardListener listener;

    public RewardLoadingDialog(@NonNull Context context, RewardListener listener) {
        this(context);
        this.listener = listener;
    }


    private RewardLoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_loading;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // The task runs on the UI thread after 3000 ms. If the listener is null, it only dismisses
        // the dialog.
        TaskManager.execTaskOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (getListener(RewardLoadingDialog.this) != null) {
                    // Built from the string "2.00", so the value keeps a scale of 2.
                    getListener(RewardLoadingDialog.this).onReward(new BigDecimal("2.00"));
                }
                dismiss();
            }
        }, 3000);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Returning true marks back as handled, so the dialog stays up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static RewardListener getListener(RewardLoadingDialog dialog) {
        return dialog.listener;
    }
}
