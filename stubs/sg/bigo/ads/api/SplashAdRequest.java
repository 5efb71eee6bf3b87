/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

public class SplashAdRequest {
    final String slotId;

    private SplashAdRequest(String slotId) { this.slotId = slotId; }

    public static class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) { this.slotId = slotId; return this; }
        public Builder withAppName(String appName) { return this; }
        public SplashAdRequest build() { return new SplashAdRequest(slotId); }
    }
}
