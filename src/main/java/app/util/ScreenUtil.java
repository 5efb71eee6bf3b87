/*
 * Static screen measurements for callers with or without a context; every size comes from one
 * DisplayMetrics lookup, and the status bar height is handed straight to StatusBarUtils.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import statusbar.StatusBarUtils;

/**
 * Screen sizes, the status bar height and dp to px conversion.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system resources, so callers without a context still
        // get the screen's metrics.
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, int dp) {
        // Adds 0.5 before the cast to round to the nearest pixel: 3dp at density 1.5 is 4.5,
        // giving 5.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
