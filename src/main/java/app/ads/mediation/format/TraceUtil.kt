package app.ads.mediation.format

import android.os.SystemClock
import com.ss.baselib.base.util.LogUtil

/**
 * Logs start-up steps with the time since the first step, to see where launch time goes.
 */
object TraceUtil {
    private const val TAG = "trace"
    private var startMillis = 0L

    @JvmStatic
    fun log(msg: String) {
        val now = SystemClock.elapsedRealtime()
        if (startMillis == 0L) startMillis = now
        LogUtil.i(TAG, "$msg +${now - startMillis}ms")
    }
}
