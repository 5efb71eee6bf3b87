package com.garlania.money.reward.free;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's GL ES 2.0 driver, which has no native side here: the blind box's engine is told
 * GL ES 2.0 is there, so it starts; no surface is ever made, so nothing is drawn.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowGdxGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
