/*
 * Answers open-ad queries for callers with fixed values: canShowOpenAd always reports true and
 * isShowingAd always reports false, whatever the adUnitId, activity or context passed in.
 */
package app.ads.mediation.format

import android.app.Activity
import android.content.Context
import com.ss.baselib.base.ad.openad.OpenAdManager
import baselib.util.storage.DeviceIdentity

class OpenAdController(adUnitId: String) {

    private fun getOpenAdManager(): OpenAdManager {
        return OpenAdManager.getInstance()
    }

    /**
     * 记录广告位置
     */
    fun recordEntrance(entrance: String) {
    }

    /**
     * 展示开屏广告
     *
     * @param activity 用于显示广告的页面
     */
    fun showOpenAd(activity: Activity, listener: OnShowAdCompleteListener) {
    }

    /**
     * 判断是否新用户
     */
    private val isEarlyUser: Boolean
        get() {
            return DeviceIdentity.getUserAge() < 10
        }

    /**
     * 是否展示广告
     *
     * @return 始终返回 {true}
     */
    fun canShowOpenAd(): Boolean {
        return true
    }

    /**
     * 是否正在展示广告，始终返回 {false}
     */
    fun isShowingAd(): Boolean {
        return false
    }

    /**
     * 预加载广告
     */
    fun preloadOpenAd(context: Context?) {
    }

    /**
     * 回到前台
     */
    fun onAppForeground(context: Context?) {
    }

    /**
     * 释放资源
     */
    fun release() {
    }
}
