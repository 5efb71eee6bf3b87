/*
 * Thin wrappers over android.util.Log. The one-argument forms log under the tag LogUtil. Every
 * message goes through String.valueOf, so a null message is written as the text null rather than
 * passed on.
 */
package com.ss.baselib.base.util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() { }

    public static void d(String msg) { d("LogUtil", msg); }

    public static void i(String msg) { i("LogUtil", msg); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }

    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
