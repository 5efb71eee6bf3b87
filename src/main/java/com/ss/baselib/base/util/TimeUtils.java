package com.ss.baselib.base.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers.
 */
public final class TimeUtils {
    private TimeUtils() { }

    /** Whether both dates fall on the same calendar day in the device's time zone. */
    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** The start (local midnight) of the day the time falls on. */
    public static long getTodayBeginTime(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** A duration as HH:mm:ss. */
    public static String formatTimeDuration(long millis) {
        long seconds = Math.max(millis, 0) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
