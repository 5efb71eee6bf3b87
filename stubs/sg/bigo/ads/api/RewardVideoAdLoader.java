/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

/** Answers each request with a fresh ad on the main looper. */
public class RewardVideoAdLoader {
    private final AdLoadListener<RewardVideoAd> listener;

    private RewardVideoAdLoader(AdLoadListener<RewardVideoAd> listener) { this.listener = listener; }

    public void loadAd(RewardVideoAdRequest request) {
        Ad.MAIN.post(() -> listener.onAdLoaded(new RewardVideoAd(request.slotId)));
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) { this.listener = listener; return this; }
        public RewardVideoAdLoader build() { return new RewardVideoAdLoader(listener); }
    }
}
