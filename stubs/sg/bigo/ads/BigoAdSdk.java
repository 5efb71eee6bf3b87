/* Stand-in for the Bigo Ads SDK: only the members the app calls. */
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    private static final Map<String, Double> PRICES = new HashMap<>();
    private static boolean initialized;

    public interface InitListener {
        void onInitialized();
    }

    /** Stand-in only: the bid price (eCPM) the next ad of this slot is loaded with. */
    public static void setSlotPrice(String slotId, double price) { PRICES.put(slotId, price); }

    public static double priceOf(String slotId) {
        Double price = PRICES.get(slotId);
        return price == null ? 0.0 : price;
    }

    public static boolean isInitialized() { return initialized; }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) listener.onInitialized();
        });
    }
}
