/*
 * Runs work on the main thread through a Handler bound to the main Looper, or on one shared
 * scheduled pool of two threads. The Handler and the pool are static and live as long as the
 * process. removeUITask can only cancel tasks that were posted through that Handler and have not
 * yet run.
 */
package com.ss.baselib.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs work on the main thread or on a small pool. */
public final class TaskManager {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2);

    private TaskManager() { }

    public static void execTaskOnUIThread(Runnable task) {
        // When the caller is already on the main thread, the task runs synchronously inside this
        // call. Such a task was never posted, so removeUITask cannot cancel it.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else UI.post(task);
    }

    public static void execTaskOnUIThreadDelay(Runnable task, long delayMillis) { UI.postDelayed(task, delayMillis); }

    public static void removeUITask(Runnable task) { UI.removeCallbacks(task); }

    public static void execThreadPoolTask(Runnable task) { POOL.execute(task); }

    public static void execThreadPoolTaskDelay(Runnable task, long delayMillis) { POOL.schedule(task, delayMillis, TimeUnit.MILLISECONDS); }
}
