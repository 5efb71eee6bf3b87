/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

/** Answers each request with a fresh ad on the main looper. */
public class InterstitialAdLoader {
    private final AdLoadListener<InterstitialAd> listener;

    private InterstitialAdLoader(AdLoadListener<InterstitialAd> listener) { this.listener = listener; }

    public void loadAd(InterstitialAdRequest request) {
        Ad.MAIN.post(() -> listener.onAdLoaded(new InterstitialAd(request.slotId)));
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) { this.listener = listener; return this; }
        public InterstitialAdLoader build() { return new InterstitialAdLoader(listener); }
    }
}
