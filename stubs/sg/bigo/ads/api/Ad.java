/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

/** One loaded ad: its bid and its listener; it can be shown once. */
public abstract class Ad<L extends AdInteractionListener> {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AdBid bid;
    protected L listener;
    private boolean used;

    Ad(String slotId) { bid = new AdBid(sg.bigo.ads.BigoAdSdk.priceOf(slotId)); }

    public AdBid getBid() { return bid; }

    public void setAdInteractionListener(L listener) { this.listener = listener; }

    public boolean isExpired() { return used; }

    public void destroy() { used = true; }

    /** Plays opened, impression, then the kind's own end (from the caller), once. */
    void play(Runnable end) {
        if (used) return;
        used = true;
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onAdOpened();
            listener.onAdImpression();
            end.run();
        });
    }
}
