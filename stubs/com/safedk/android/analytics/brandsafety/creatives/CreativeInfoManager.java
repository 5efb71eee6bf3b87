/* Stand-in for SafeDK's creative tracker that AppLovin's quality service injects: only the members the app calls. */
package com.safedk.android.analytics.brandsafety.creatives;

import android.media.MediaPlayer;
import android.util.Log;

public class CreativeInfoManager {
    public static void onVideoCompleted(String sdkPackage, MediaPlayer player) {
        Log.d("SafeDK", "video completed: " + sdkPackage);
    }
}
