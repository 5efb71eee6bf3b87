/* Stand-in for the AppLovin MAX SDK: only the members the app calls. */
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinSdkSettings {
    private boolean verbose;
    private final Map<String, String> extras = new HashMap<>();
    private List<String> testDeviceIds = new ArrayList<>();

    /**
     * Only stores the flag; unlike the SDK, no extra logging follows.
     */
    public void setVerboseLogging(boolean verbose) { this.verbose = verbose; }
    public void setExtraParameter(String key, String value) { extras.put(key, value); }
    public List<String> getTestDeviceAdvertisingIds() { return testDeviceIds; }
    public void setTestDeviceAdvertisingIds(List<String> ids) { testDeviceIds = ids; }
}
