/* Stand-in for the AppLovin MAX SDK: only the members the app calls. */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final double revenue;

    public MaxAd(String adUnitId, MaxAdFormat format, double revenue) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.revenue = revenue;
    }

    /**
     * Fixed here; MAX gives the name of the network that served the ad.
     */
    public String getNetworkName() { return "AppLovin"; }
    public MaxAdFormat getFormat() { return format; }
    public String getAdUnitId() { return adUnitId; }
    public double getRevenue() { return revenue; }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", format=" + format.getLabel() + ", thirdPartyAdPlacementId=" + adUnitId + ", revenue=" + revenue + "}";
    }
}
