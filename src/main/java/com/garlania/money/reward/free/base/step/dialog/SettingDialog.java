/*
 * Settings dialog with a close button and underlined privacy and terms links. Taps on all three go
 * to one click handler, which drops rapid repeats, runs the shared button feedback, and then
 * either dismisses or opens the matching link through LinkOpener. Touching outside does not close
 * the dialog, but the back key does.
 */
package com.garlania.money.reward.free.base.step.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.widget.dialog.BaseDialog;

import app.reward.minigame.MoneyManager;
import app.util.LinkOpener;

public class SettingDialog extends BaseDialog implements View.OnClickListener {
    private TextView privacyText, termText;

    public SettingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_setting;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);

        privacyText = findViewById(R.id.setting_privacy);
        termText = findViewById(R.id.setting_term);

        findViewById(R.id.setting_close).setOnClickListener(this);
        privacyText.setOnClickListener(this);
        termText.setOnClickListener(this);

        // The underline is added on top of the paint's existing flags.
        privacyText.getPaint().setFlags(privacyText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termText.getPaint().setFlags(termText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Opened when the privacy text is tapped; termsUrl below is opened by the terms text.
     */
    public static final String privacyPolicyUrl = "https://policy.example/privacy";
    public static final String termsUrl = "https://policy.example/terms";

    @Override
    public void onClick(View v) {
        // Rapid taps are ignored before the button feedback and before any link opens.
        if (MoneyManager.isRapidClick()) {
            return;
        }
        int id = v.getId();
        onButtonClick();
        switch (id) {
            case R.id.setting_close:
                dismiss();
                break;
            case R.id.setting_privacy:
                LinkOpener.openUrl(getContext(), privacyPolicyUrl);
                break;
            case R.id.setting_term:
                LinkOpener.openUrl(getContext(), termsUrl);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back closes the dialog itself and returns false, rather than falling through to the base
        // key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
