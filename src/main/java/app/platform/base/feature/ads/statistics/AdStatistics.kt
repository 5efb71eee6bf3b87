/*
 * Turns the steps of an ad's life into analytics events. Every public call ends in report, which
 * sends one event name with the given fields joined by "|". Entrance and ad type are always sent;
 * network, placement and value are sent only when they are non-null. Most names are aliases that
 * pass straight to one of eight log methods, so each event can be reached under several names.
 */
package app.platform.base.feature.ads.statistics

import analytics.EventTracker

/**
 * Reports each step of an ad's life (request, loaded, load failed, shown, revenue, click, close,
 * show failed) as an analytics event, tagged with where it was asked for and which network served it.
 */
object AdStatistics {
    /**
     * Every entrance getter returns this value; nothing here changes it.
     */
    private const val DEFAULT_ENTRANCE = "unknown_entrance"

    /** The entrance an ad reports under until a screen asks for it. */
    fun getEntrance(): String = DEFAULT_ENTRANCE

    /**
     * A request has no placement yet, so its event carries at most entrance, type and network.
     */
    fun logLoad(entrance: String, adType: String, network: String?) =
        report("ad_request", entrance, adType, network, null)

    /**
     * The placement id joins the event only once it is known; null leaves entrance|type|network.
     */
    fun logLoaded(entrance: String, adType: String, network: String?, placementId: String?) =
        report("ad_loaded", entrance, adType, network, placementId)

    /**
     * Only the error text follows the type, e.g. "home|banner|timeout".
     */
    fun logLoadFailed(entrance: String, adType: String, error: String) =
        report("ad_load_failed", entrance, adType, null, null, error)

    /**
     * A null revenue is dropped, so the event then carries only the ids, like a click or a close.
     */
    fun logPlayStart(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double?) =
        report("ad_show", entrance, adType, network, placementId, revenue?.toString())

    /**
     * Revenue is written with Double.toString, so small values come out in exponent form: 0.0001
     * becomes "1.0E-4".
     */
    fun logRevenue(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double) =
        report("ad_revenue", entrance, adType, network, placementId, revenue.toString())

    /**
     * Same fields as a click, but under ad_show_failed; no error text is sent.
     */
    fun logPlayFailed(entrance: String, adType: String, network: String?, placementId: String?) =
        report("ad_show_failed", entrance, adType, network, placementId)

    fun logClick(entrance: String, adType: String, network: String?, placementId: String?) =
        report("ad_click", entrance, adType, network, placementId)

    fun logClose(entrance: String, adType: String, network: String?, placementId: String?) =
        report("ad_close", entrance, adType, network, placementId)

    // The same reports under the names the ad adapters use.
    fun currentEntrance() = getEntrance()
    /**
     * Each entrance alias returns the same fixed value, whatever the ad format.
     */
    fun defaultEntrance() = getEntrance()
    fun getDefaultBannerEntrance() = getEntrance()
    fun getDefaultInterEntrance() = getEntrance()
    /**
     * Four click aliases, all reported as ad_click.
     */
    fun onAdClick(entrance: String, adType: String, network: String?, placementId: String?) = logClick(entrance, adType, network, placementId)
    fun onAdClicked(entrance: String, adType: String, network: String?, placementId: String?) = logClick(entrance, adType, network, placementId)
    fun onClick(entrance: String, adType: String, network: String?, placementId: String?) = logClick(entrance, adType, network, placementId)
    fun reportClick(entrance: String, adType: String, network: String?, placementId: String?) = logClick(entrance, adType, network, placementId)
    /**
     * Four close aliases, all reported as ad_close.
     */
    fun onAdClose(entrance: String, adType: String, network: String?, placementId: String?) = logClose(entrance, adType, network, placementId)
    fun onAdClosed(entrance: String, adType: String, network: String?, placementId: String?) = logClose(entrance, adType, network, placementId)
    fun onClose(entrance: String, adType: String, network: String?, placementId: String?) = logClose(entrance, adType, network, placementId)
    fun reportClose(entrance: String, adType: String, network: String?, placementId: String?) = logClose(entrance, adType, network, placementId)
    /**
     * Five impression aliases, all reported as ad_show; revenue may be null, as in logPlayStart.
     */
    fun onAdImpression(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double?) = logPlayStart(entrance, adType, network, placementId, revenue)
    fun onAdShow(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double?) = logPlayStart(entrance, adType, network, placementId, revenue)
    fun onImpression(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double?) = logPlayStart(entrance, adType, network, placementId, revenue)
    fun onShow(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double?) = logPlayStart(entrance, adType, network, placementId, revenue)
    fun reportImpression(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double?) = logPlayStart(entrance, adType, network, placementId, revenue)
    /**
     * Five failure aliases, all reported as ad_load_failed, the general onError among them.
     */
    fun onAdLoadFail(entrance: String, adType: String, error: String) = logLoadFailed(entrance, adType, error)
    fun onError(entrance: String, adType: String, error: String) = logLoadFailed(entrance, adType, error)
    fun onLoadError(entrance: String, adType: String, error: String) = logLoadFailed(entrance, adType, error)
    fun onLoadFailed(entrance: String, adType: String, error: String) = logLoadFailed(entrance, adType, error)
    fun reportLoadError(entrance: String, adType: String, error: String) = logLoadFailed(entrance, adType, error)
    /**
     * Six request aliases, all reported as ad_request.
     */
    fun onAdLoadStart(entrance: String, adType: String, network: String?) = logLoad(entrance, adType, network)
    fun onAdRequest(entrance: String, adType: String, network: String?) = logLoad(entrance, adType, network)
    fun onLoad(entrance: String, adType: String, network: String?) = logLoad(entrance, adType, network)
    fun onLoadStart(entrance: String, adType: String, network: String?) = logLoad(entrance, adType, network)
    fun onRequest(entrance: String, adType: String, network: String?) = logLoad(entrance, adType, network)
    fun reportLoadRequest(entrance: String, adType: String, network: String?) = logLoad(entrance, adType, network)
    /**
     * Five loaded aliases, all reported as ad_loaded.
     */
    fun onAdLoadSuccess(entrance: String, adType: String, network: String?, placementId: String?) = logLoaded(entrance, adType, network, placementId)
    fun onAdLoaded(entrance: String, adType: String, network: String?, placementId: String?) = logLoaded(entrance, adType, network, placementId)
    fun onLoadSuccess(entrance: String, adType: String, network: String?, placementId: String?) = logLoaded(entrance, adType, network, placementId)
    fun onLoaded(entrance: String, adType: String, network: String?, placementId: String?) = logLoaded(entrance, adType, network, placementId)
    fun reportLoaded(entrance: String, adType: String, network: String?, placementId: String?) = logLoaded(entrance, adType, network, placementId)
    /**
     * Two revenue aliases; here the revenue is required and always sent.
     */
    fun onAdRevenue(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double) = logRevenue(entrance, adType, network, placementId, revenue)
    fun reportRevenue(entrance: String, adType: String, network: String?, placementId: String?, revenue: Double) = logRevenue(entrance, adType, network, placementId, revenue)
    /**
     * Four show-failure aliases, all reported as ad_show_failed, onVideoError among them.
     */
    fun onAdShowFail(entrance: String, adType: String, network: String?, placementId: String?) = logPlayFailed(entrance, adType, network, placementId)
    fun onShowError(entrance: String, adType: String, network: String?, placementId: String?) = logPlayFailed(entrance, adType, network, placementId)
    fun onVideoError(entrance: String, adType: String, network: String?, placementId: String?) = logPlayFailed(entrance, adType, network, placementId)
    fun reportShowError(entrance: String, adType: String, network: String?, placementId: String?) = logPlayFailed(entrance, adType, network, placementId)

    /**
     * Fields are joined after nulls are removed, so their positions are not fixed: network null
     * with placement "p1" gives "home|banner|p1".
     */
    private fun report(event: String, entrance: String, adType: String, network: String?, placementId: String?, value: String? = null) {
        EventTracker.track(event, listOfNotNull(entrance, adType, network, placementId, value).joinToString("|"))
    }
}
