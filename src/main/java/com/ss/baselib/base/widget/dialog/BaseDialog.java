package com.ss.baselib.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

import com.garlania.money.reward.free.R;

import audio.bgm.AppBgmHelper;

/**
 * Base of the app's dialogs. The content view is set in the constructor, so subclasses can look
 * views up in their own init blocks; initView runs from onCreate, before a subclass's onCreate
 * body, once its fields are set.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;
    /** When set by initView, the status and navigation bars are hidden while the dialog shows. */
    protected boolean immersionModeOrNot = false;
    /** When set, the back key closes the dialog even while it is not cancelable. */
    protected boolean canCanceledBack = false;
    /** When set, the dialog draws its own full backdrop, so the window behind is not dimmed. */
    protected boolean isSpecialStyle = false;

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialog);
    }

    public BaseDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        if (isSwipeDismissible()) {
            requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        }
        setContentView(getLayoutId());
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void initView() {
    }

    public boolean isFullScreen() {
        return false;
    }

    public float getDimAmount() {
        return 0.6f;
    }

    public boolean isSwipeDismissible() {
        return false;
    }

    public boolean hasInputFields() {
        return false;
    }

    /** Click feedback of the dialogs' buttons: the click sound. */
    public void onButtonClick() {
        AppBgmHelper.getInstance().playClickBgm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            if (isFullScreen()) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            window.setDimAmount(isSpecialStyle ? 0f : getDimAmount());
            if (hasInputFields()) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        initView();
        if (immersionModeOrNot && window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void onBackPressed() {
        if (canCanceledBack) {
            dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
