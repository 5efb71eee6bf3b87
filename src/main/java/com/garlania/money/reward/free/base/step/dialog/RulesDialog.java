/*
 * Shows the step exchange rules in a dialog that closes through its close image or through the
 * back key.
 */
package com.garlania.money.reward.free.base.step.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.widget.dialog.BaseDialog;
import com.ss.baselib.base.widget.view.press.PressImageView;

public class RulesDialog extends BaseDialog {

    public RulesDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_step_exchange_rules;
    }

    @Override
    public void initView() {
        PressImageView ivClose = findViewById(R.id.iv_close_rules);

        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View v) {
        onButtonClick();
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses directly and returns false, instead of passing the event to the base
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
