package com.garlania.money.reward.free.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garlania.money.reward.free.R;
import com.ss.baselib.base.stat.util.DisplayUtils;

/**
 * Scratch-off card: draws a card image as a layer that touch strokes erase, and reports touch,
 * start, end and cleared events through ScratchListener.
 */
public class ScratchCardView extends View {

    private int lastX, lastY;

    private Paint strokePaint;
    private Paint paint;
    private Bitmap cardBitmap, scratchBitmap;
    private Path scratchPath;
    private Canvas scratchCanvas;
    private Rect bounds;
    private String message = "恭喜您中奖啦!!";

    /**
     * Volatile because clearCheckTask writes cleared on a background thread while onDraw and
     * onTouchEvent read these flags on the UI thread.
     */
    private volatile boolean cleared, touched;
    /**
     * These flags make onScratchStart and onCleared fire at most once each until reset() clears
     * them.
     */
    private volatile boolean startNotified = false, clearNotified = false;

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Style index 1 sets scale and index 0 sets the card drawable. The field initializers
        // below run before this body, so the defaults hold when an attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.scratch_view, defStyleAttr, 0);
        if (typedArray.hasValue(1)) {
            scale = typedArray.getFloat(1, 1.0f);
        }
        if (typedArray.hasValue(0)) {
            cardResId = typedArray.getResourceId(0, R.drawable.ic_card_16);
        }
        initBitmaps();
    }

    private void initBitmaps() {
        this.bounds = new Rect();
        this.scratchPath = new Path();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // Alpha 0 with DST_IN keeps the destination multiplied by the source alpha, which is zero.
        // Every pixel under the 40dp round stroke becomes fully transparent, all channels 0, and
        // that is the erasing.
        strokePaint.setAlpha(0);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStyle(Paint.Style.STROKE);
        int strokeWidth = DisplayUtils.dip2px(getContext(), 40.0f);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inSampleSize = 1;
        // 获取刮刮奖图片
        cardBitmap = BitmapFactory.decodeResource(getResources(), cardResId, opt);
        // 计算缩放比例
        float targetWidth = DisplayUtils.dip2px(getContext(), 279.0f);
        // The card is scaled to 279dp wide, plus 0.003, and the same factor is used for height to
        // keep the aspect ratio. For example, an 837px image with an 837px target gives 1.003, so
        // the result is about 839.5px wide.
        float widthScale = 1.0f * targetWidth / cardBitmap.getWidth() + 0.003f;
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, widthScale);
        scratchBitmap = Bitmap.createBitmap(cardBitmap, 0, 0, cardBitmap.getWidth(), cardBitmap.getHeight(), matrix, true);

        scratchCanvas = new Canvas(scratchBitmap);
        scratchCanvas.save();
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, scratchCanvas.getWidth(), scratchCanvas.getHeight()), cornerRadii, Path.Direction.CW);
        scratchCanvas.restore();
    }

    /**
     * initBitmaps replaces scratchPath and scratchBitmap, so strokes from the previous round are
     * dropped and a fresh card is drawn.
     */
    public void reset() {
        cleared = false;
        touched = false;
        startNotified = false;
        clearNotified = false;
        lastX = 0;
        lastY = 0;
        initBitmaps();
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops scrolling parents from intercepting drags, so horizontal and vertical swipes keep
        // scratching.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Once cleared, nothing is drawn here, which reveals whatever lies behind the view. The
        // listener calls run on the first draw after the matching flag is set.
        if (!cleared) {
            canvas.drawBitmap(scratchBitmap, 0, 0, null);
            if (!startNotified && touched) {
                startNotified = true;
                if (listener != null) {
                    listener.onScratchStart();
                }
            }
        } else if (!clearNotified && cleared) {
            clearNotified = true;
            if (listener != null) {
                listener.onCleared();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-clickable view returns false so the touch passes elsewhere and nothing is erased.
        if (!isClickable()) {
            return false;
        }
        int ex = (int) event.getX();
        int ey = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                lastX = ex;
                lastY = ey;
                scratchPath.lineTo(ex, ey);
                break;
            case MotionEvent.ACTION_DOWN:
                lastX = ex;
                lastY = ey;
                scratchPath.moveTo(ex, ey);
                if (!touched) {
                    touched = true;
                }
                if (listener != null) {
                    listener.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Each finger lift starts a new thread to measure how much has been erased.
                new Thread(clearCheckTask).start();
                if (listener != null) {
                    listener.onScratchEnd();
                }
                break;
        }
        // The whole cumulative path is redrawn on every event. Repeating the zero-alpha DST_IN
        // over already-cleared pixels changes nothing.
        scratchCanvas.drawPath(scratchPath, strokePaint);
        invalidate();
        return true;
    }

    private float scale = 1;
    private int cardResId = R.drawable.ic_card_16;
    private float[] cornerRadii = new float[]{50.0f, 50.0f, 50.0f, 50.0f, 100.0f, 100.0f, 50.0f, 50.0f};

    /**
     * 检测刮奖画板中空的比例
     */
    private Runnable clearCheckTask = new Runnable() {
        public int[] mPixels;

        @Override
        public void run() {
            Bitmap bitmap = getScratchBitmap(ScratchCardView.this);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            float wipeArea = 0;
            float totalArea = w * h;

            mPixels = new int[w * h];
            bitmap.getPixels(mPixels, 0, w, 0, 0, w, h);

            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    int index = i + j * w;
                    // Only pixels that are exactly 0, meaning transparent black, count as wiped.
                    // This includes any pixels that were already transparent in the card image.
                    if (mPixels[index] == 0) {
                        wipeArea++;
                    }
                }
            }

            if (wipeArea > 0 && totalArea > 0) {
                // Integer truncation is used, and more than 50 is required. For example, 130000
                // wiped of 240000 gives 54, which clears the card, while exactly 50 does not.
                int percent = (int) (wipeArea * 100 / totalArea);
                // If reset() swapped in a new bitmap during the scan, the stale result is
                // discarded.
                if (percent > 50 && bitmap == getScratchBitmap(ScratchCardView.this)) {
                    setCleared(ScratchCardView.this, true);
                    // postInvalidate is used because this runs off the UI thread. The resulting
                    // onDraw then delivers onCleared.
                    postInvalidate();
                }
            }
        }
    };

    public static boolean setCleared(ScratchCardView scratchCardView, boolean isCleared) {
        return scratchCardView.cleared = isCleared;
    }

    public static Bitmap getScratchBitmap(ScratchCardView scratchCardView) {
        return scratchCardView.scratchBitmap;
    }

    public void setClearListener(ScratchListener mListener) {
        this.listener = mListener;
    }

    private ScratchListener listener;
    private boolean initialized = false;

    /**
     * Per round: onTouchDown on each press, onScratchStart once on the first draw after touching,
     * onScratchEnd on each lift, and onCleared once after the 50% check passes.
     */
    public interface ScratchListener {

        void onScratchStart();

        void onScratchEnd();

        void onTouchDown();

        void onCleared();
    }

}
