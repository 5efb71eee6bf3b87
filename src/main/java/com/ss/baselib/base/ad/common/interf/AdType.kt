/*
 * String constants for the four ad formats, plus a source-only annotation marking parameters that
 * take one.
 */
package com.ss.baselib.base.ad.common.interf

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class AdType {
    companion object {
        const val OPEN = "open"
        const val INTER = "inter"
        const val REWARD = "reward"
        const val BANNER = "banner"
    }
}
