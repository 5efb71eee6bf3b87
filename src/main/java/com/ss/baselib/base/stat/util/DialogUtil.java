package com.ss.baselib.base.stat.util;

import android.app.Activity;

public class DialogUtil {
    /** A dialog may be shown on the activity only while it is neither finishing nor destroyed. */
    public static boolean isShouldShow(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
