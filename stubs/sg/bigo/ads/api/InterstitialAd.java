/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

public class InterstitialAd extends Ad<AdInteractionListener> {
    private final String slotId;

    InterstitialAd(String slotId) {
        super(slotId);
        this.slotId = slotId;
    }

    public String getCreativeId() { return slotId; }

    public void show() { play(() -> listener.onAdClosed()); }
}
