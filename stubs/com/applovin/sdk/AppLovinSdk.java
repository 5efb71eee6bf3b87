/* Stand-in for the AppLovin MAX SDK: only the members the app calls. */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private static final Map<String, Double> REVENUES = new HashMap<>();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;
    private String mediationProvider;
    private String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /** Stand-in only: the revenue the next ad of this unit is loaded with. */
    public static void setAdUnitRevenue(String adUnitId, double revenue) { REVENUES.put(adUnitId, revenue); }

    public static double revenueOf(String adUnitId) {
        Double revenue = REVENUES.get(adUnitId);
        return revenue == null ? 0.0 : revenue;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public boolean isInitialized() { return initialized; }

    public String getMediationProvider() { return mediationProvider; }
    public void setMediationProvider(String provider) { mediationProvider = provider; }

    public AppLovinSdkSettings getSettings() { return settings; }

    public String getUserIdentifier() { return userIdentifier; }
    public void setUserIdentifier(String id) { userIdentifier = id; }

    public void initializeSdk(SdkInitializationListener listener) {
        // Always succeeds on the next main-thread turn with an empty configuration, whereas the
        // AppLovin SDK first contacts its servers.
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    /**
     * Does nothing here, whereas the SDK opens its mediation debugger screen.
     */
    public void showMediationDebugger() { }
}
