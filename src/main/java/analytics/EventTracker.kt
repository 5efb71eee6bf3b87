/*
 * Sends every analytics call of the app to track, which drops null values and writes the event
 * name, plus any remaining values joined with "|", to the debug log under the EventTracker tag.
 * The many @JvmStatic aliases pass their arguments unchanged to track, so Java callers can use any
 * of those names as a static call. A few helpers build fixed events from an Activity's simple
 * class name and a flag. getDeviceInfo reads the stored advertising id.
 */
package analytics

import android.app.Activity
import baselib.util.storage.DeviceIdentity
import com.ss.baselib.base.util.LogUtil

/**
 * Analytics facade: reports a named event, with optional values, to the app's event log.
 * The callers name the same report several ways (track, logEvent, trackEvent, ...): all land here.
 */
object EventTracker {
    private const val TAG = "EventTracker"

    /** The device's identifiers sent along with reports. */
    class DeviceInfo(val gaid: String)

    /**
     * Returns the object itself, for Java callers that expect a singleton getter.
     */
    @JvmStatic
    fun getInstance(): EventTracker = this

    @JvmStatic
    fun track(event: String, vararg values: Any?) {
        // Nulls are removed before joining. For example, track("x", null, 3, "a") logs "x: 3|a",
        // and track("x", null) logs just "x".
        val given = values.filterNotNull()
        LogUtil.d(TAG, if (given.isEmpty()) event else "$event: ${given.joinToString("|")}")
    }

    /**
     * The spread operator passes the caller's values on as separate varargs. Without it, track
     * would get the whole array as a single value.
     */
    @JvmStatic fun logEvent(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun trackEvent(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun reportEvent(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun onEvent(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun trackValue(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun trackEventWithParam(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun reportEventWithParam(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun trackEventWithValue(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun trackEventWithValues(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun trackEventWithRemark(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun logEventWithValue(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun logEventWithParams(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun onEventWithValue(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun trackWatchVideoTime(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun trackWatchVideoNumber(event: String, vararg values: Any?) = track(event, *values)
    @JvmStatic fun trackVideoFail(event: String, vararg values: Any?) = track(event, *values)

    fun trackClick() = track("click")

    /**
     * A null activity gives a null name, which track then drops, so only the flag is logged.
     */
    fun onSheetViewCreated(activity: Activity?, expanded: Boolean) =
        track("sheet_view_created", activity?.javaClass?.simpleName, expanded)

    fun onSheetViewDestroyed(activity: Activity?) =
        track("sheet_view_destroyed", activity?.javaClass?.simpleName)

    /**
     * An absent "shot_gaid" entry, or a null returned by getString, gives an empty gaid rather
     * than null.
     */
    fun getDeviceInfo(): DeviceInfo = DeviceInfo(DeviceIdentity.getInstance().getString("shot_gaid", "") ?: "")
}
