/*
 * Shows a money reward with a claim button that dismisses the dialog; back also dismisses it. The
 * BigDecimal amount is shown with two decimals only when it has a real fractional part. Callers
 * can observe the close through withDismissListener.
 */
package com.garlania.money.reward.free.base.step.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import java.math.BigDecimal;

public class RewardMoneyDialog extends BaseDialog {

    private TextView amountText;
    private BigDecimal amount;

    /**
     * rewardAmount must be non-null, because updateAmountText reads its scale.
     */
    public RewardMoneyDialog(@NonNull Context context, BigDecimal rewardAmount) {
        super(context);
        this.amount = rewardAmount;
    }

    private void updateAmountText() {
        // Trailing zeros are stripped before the check, so 2.00 prints +2, 2.50 prints +2.50 and 3
        // prints +3. intValue would drop any fraction, but on this branch there is none.
        if (amount.scale() > 0 && amount.stripTrailingZeros().scale() > 0) {
            amountText.setText(String.format("+%.2f", amount));
        } else {
            amountText.setText(String.format("+%d", amount.intValue()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_reword_money;
    }


    private void onClaimClicked(View v) {
        onButtonClick();
        dismiss();
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);
        ConstraintLayout view = findViewById(R.id.dialog_all);
        int width = DisplayUtils.getScreenWidth(mContext);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.width = width;
        lp.height = DisplayUtils.getScreenHeight(mContext);

        amountText = findViewById(R.id.tv_reword_num);
        findViewById(R.id.tv_claim).setOnClickListener(this::onClaimClicked);
        updateAmountText();
    }

    /**
     * Returns this so the listener can be chained before show.
     */
    public RewardMoneyDialog withDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses the dialog and returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }

}
