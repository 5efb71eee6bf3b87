package com.ss.baselib.base.widget.dialog;

import android.content.Context;

import com.garlania.money.reward.free.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A spinner shown while a request runs. It can't be closed by a tap outside; Back cancels it and
 * runs onCancel, so the caller can drop the request.
 */
public class LoadingDialog extends BaseDialog {
    private final Function0<Unit> onCancel;

    public LoadingDialog(Context context, Function0<Unit> onCancel) {
        super(context);
        this.onCancel = onCancel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(false);
        setOnCancelListener(dialog -> {
            if (onCancel != null) {
                onCancel.invoke();
            }
        });
    }

    @Override
    public float getDimAmount() {
        return 0f;
    }
}
