/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdClicked();
    void onAdClosed();
    void onAdError(AdError error);
    void onAdImpression();
    void onAdOpened();
}
