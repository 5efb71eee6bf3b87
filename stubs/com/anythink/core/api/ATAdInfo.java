/* Stand-in for the TopOn (AnyThink) ad SDK: only the members the app calls. */
package com.anythink.core.api;

public class ATAdInfo {
    private final String format;
    private final String placementId;
    private final Double revenue;

    public ATAdInfo(String format, String placementId, double revenue) {
        this.format = format;
        this.placementId = placementId;
        this.revenue = revenue;
    }

    /**
     * Fixed here; the SDK gives the id of the network that filled the ad.
     */
    public int getNetworkFirmId() { return 66; }
    public String getTopOnAdFormat() { return format; }
    public String getTopOnPlacementId() { return placementId; }
    public Double getPublisherRevenue() { return revenue; }
    public String getNetworkPlacementId() { return placementId; }

    @Override
    public String toString() { return "ATAdInfo{format=" + format + ", placementId=" + placementId + ", revenue=" + revenue + "}"; }
}
