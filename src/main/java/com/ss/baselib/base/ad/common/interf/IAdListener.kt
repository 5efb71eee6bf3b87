package com.ss.baselib.base.ad.common.interf

/**
 * The life of one ad as a tool hears it.
 */
interface IAdListener {
    fun onAdClick()
    fun onAdLoaded()
    fun onAdLoadError()
    fun onAdShow()
    fun onAdShowError()
    fun onAdClose()
}
