package com.garlania.money.reward.free.base.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

/** A dimmed layer over the screen with a clear hole over the view the guide points at. */
public class MyGuideView extends View {
    private final RectF hollowRect = new RectF();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @ColorInt
    private int maskColor = Color.parseColor("#B3000000");

    public MyGuideView(Context context) {
        this(context, null);
    }

    public MyGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void showHollowArea(Context context, View view, @ColorInt int color) {
        maskColor = color;
        setHollowView(context instanceof Activity ? (Activity) context : null, view);
    }

    /** Puts the hole over view (none when null), measured against this view's place in the window. */
    public void setHollowView(Activity activity, View view) {
        hollowRect.setEmpty();
        if (view != null) {
            int[] target = new int[2];
            int[] self = new int[2];
            view.getLocationInWindow(target);
            getLocationInWindow(self);
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            hollowRect.set(left, top, left + view.getWidth(), top + view.getHeight());
        }
        invalidate();
    }

    public void clearHollowArea() {
        hollowRect.setEmpty();
        invalidate();
    }

    /** The hole, in this view's coordinates; empty when there is none. */
    public RectF getHollowRect() {
        return hollowRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(maskColor);
        if (!hollowRect.isEmpty()) {
            float radius = getResources().getDisplayMetrics().density * 8;
            canvas.drawRoundRect(hollowRect, radius, radius, clearPaint);
        }
    }
}
