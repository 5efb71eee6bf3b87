/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

/** Answers each request with a fresh ad on the main looper. */
public class SplashAdLoader {
    private final AdLoadListener<SplashAd> listener;

    private SplashAdLoader(AdLoadListener<SplashAd> listener) { this.listener = listener; }

    public void loadAd(SplashAdRequest request) {
        Ad.MAIN.post(() -> listener.onAdLoaded(new SplashAd(request.slotId)));
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) { this.listener = listener; return this; }
        public SplashAdLoader build() { return new SplashAdLoader(listener); }
    }
}
