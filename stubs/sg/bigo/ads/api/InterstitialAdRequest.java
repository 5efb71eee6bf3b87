/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

public class InterstitialAdRequest {
    final String slotId;

    private InterstitialAdRequest(String slotId) { this.slotId = slotId; }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) { this.slotId = slotId; return this; }
        public InterstitialAdRequest build() { return new InterstitialAdRequest(slotId); }
    }
}
