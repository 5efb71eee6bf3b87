/*
 * Keeps the process's Application in a static field so code without a Context can reach one, and
 * tracks the most recently created or resumed Activity through lifecycle callbacks. That Activity
 * is held weakly so tracking does not keep a finished screen in memory. Every static getter
 * returns null until onCreate has run.
 */
package com.ss.baselib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.litepal.LitePal;

import java.lang.ref.WeakReference;

/**
 * Base of the app's Application: holds the app context and tracks the Activity in front.
 */
public class BaseLibApp extends Application {
    private static BaseLibApp app;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    public static boolean isDebug = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before LitePal and the callbacks so the static getters already work from there on.
        app = this;
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle state) { currentActivity = new WeakReference<>(activity); }
            @Override public void onActivityStarted(@NonNull Activity activity) { }
            // Resuming points the reference back at an Activity that returns to the front after
            // another one.
            @Override public void onActivityResumed(@NonNull Activity activity) { currentActivity = new WeakReference<>(activity); }
            @Override public void onActivityPaused(@NonNull Activity activity) { }
            @Override public void onActivityStopped(@NonNull Activity activity) { }
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) { }
            @Override public void onActivityDestroyed(@NonNull Activity activity) {
                // Clears only when the destroyed Activity is the tracked one; destroying a
                // background screen leaves the front one in place.
                if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
            }
        });
    }

    public static BaseLibApp getApp() { return app; }

    public static Context getAppContext() { return app; }

    public static Context getContext() { return app; }

    @Nullable
    public static Activity getCurrentActivity() { return currentActivity.get(); }

    /** The Activity in front, or the app context when there is none. */
    public static Context getCurrentContext() {
        Activity activity = currentActivity.get();
        return activity != null ? activity : app;
    }

    /**
     * Same result as getCurrentActivity and may be null.
     */
    public static Activity getWeakAndroidActivity() { return currentActivity.get(); }
}
