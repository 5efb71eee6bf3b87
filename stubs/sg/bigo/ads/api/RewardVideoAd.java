/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

public class RewardVideoAd extends Ad<RewardAdInteractionListener> {
    RewardVideoAd(String slotId) { super(slotId); }

    public void show() {
        play(() -> {
            listener.onAdRewarded();
            listener.onAdClosed();
        });
    }
}
