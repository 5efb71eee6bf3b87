/*
 * Debounces clicks per key by keeping the last click time for each key in a shared LruCache. A
 * call counts as too fast when it comes within the given interval after the previous call with the
 * same key.
 */
package app.util

import android.util.LruCache

class ClickUtil {

    companion object ClickChecker {
        private const val TAG = "ClickUtil"
        private const val GLOBAL_KEY = "global"

        // 按页面或按钮Key记录上次点击时间
        private val cache = LruCache<String, Long>(5)

        /**
         * Holds at most five keys. A key that has been evicted reads as never clicked.
         */
        private fun getCache(): LruCache<String, Long> {
            return cache
        }

        /**
         * 全局是否在500毫秒内重复点击
         */
        fun isGlobalClickTooFast() = isClickTooFast(GLOBAL_KEY, 500)

        /**
         * 全局是否在间隔内重复点击
         * @param interval 间隔(毫秒)
         */
        fun isGlobalClickWithin(interval: Int) = isClickTooFast(GLOBAL_KEY, interval)

        /**
         * 是否在间隔内重复点击
         * @param clickPage 页面或按钮Key
         * @param interval 间隔(毫秒)
         */
        fun isClickTooFast(clickPage: String, interval: Int): Boolean {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = getCache().get(clickPage) ?: 0L
            // The time is stored even when the click is rejected, so steady rapid tapping keeps
            // being rejected until a gap reaches the interval.
            getCache().put(clickPage, currentTime)
            // A first click uses a last time of 0, which gives a huge difference and returns
            // false. With interval 500, clicks at t and t+300 differ by 300 and return true, and a
            // difference of 0 returns false.
            val timeDiff = currentTime - lastClickTime
            // 距上次点击至少1毫秒且小于间隔时返回true
            return timeDiff in 1..<interval
        }
    }


}
