/* Stand-in for the TopOn (AnyThink) ad SDK: only the members the app calls. */
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ATSDK {
    static final Map<String, Double> REVENUES = new HashMap<>();
    private static final Map<String, Object> customMap = new HashMap<>();
    private static String appId;

    /** Stand-in only: the publisher revenue the next ad of this placement is loaded with. */
    public static void setPlacementRevenue(String placementId, double revenue) {
        REVENUES.put(placementId, revenue);
    }

    public static void init(Context context, String id, String key) { appId = id; }

    public static boolean isInited() { return appId != null; }

    public static void initCustomMap(Map<String, ?> map) { customMap.putAll(map); }

    public static void setNetworkLogDebug(boolean debug) { }

    public static void integrationChecking(Context context) { }

    public static void setDebuggerConfig(Context context, String gaid, ATDebuggerConfig config) { }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo("{\"user_id\":\"" + customMap.get("user_id") + "\"}");
    }
}
