/*
 * Static shortcuts to the application object and context that BaseLibApp holds, plus three checks:
 * the app's label, whether the build is debuggable, and whether a connected network is active. The
 * private constructor keeps the class from being instantiated.
 */
package com.ss.baselib.base.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ss.baselib.BaseLibApp;

public final class AppUtils {
    private AppUtils() { }

    public static Application getApp() { return BaseLibApp.getApp(); }

    public static Context getAppContext() { return BaseLibApp.getAppContext(); }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isDebuggable(Context context) {
        // The flag is a single bit in ApplicationInfo.flags, so masking it and comparing with zero
        // gives the debuggable state.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both leave info null, and either
        // case gives false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkOK() { return isNetworkAvailable(); }
}
