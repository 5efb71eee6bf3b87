/* Stand-in for an InMobi SDK internal (a video ad) that the SafeDK-wrapped listener forwards to. */
package com.inmobi.media;

import android.media.MediaPlayer;

public class d8 {
    public boolean completed;

    /** Tells the ad its video played to the end. */
    public static void a(d8 ad, MediaPlayer player) {
        if (ad != null) ad.completed = true;
    }
}
