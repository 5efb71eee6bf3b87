/* Stand-in for the SafeDK logger that AppLovin's quality service injects: only the members the app calls. */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String msg) { Log.d("SafeDK", msg); }
}
