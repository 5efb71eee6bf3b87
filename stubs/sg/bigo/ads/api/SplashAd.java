/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends Ad<SplashAdInteractionListener> {
    SplashAd(String slotId) { super(slotId); }

    /** Puts a plain view into the container while the ad plays, then finishes. */
    public void showInAdContainer(ViewGroup container) {
        View adView = new View(container.getContext());
        container.addView(adView);
        play(() -> {
            container.removeView(adView);
            listener.onAdFinished();
        });
    }
}
