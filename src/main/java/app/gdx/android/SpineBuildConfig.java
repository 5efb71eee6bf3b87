/*
 * Constants marking a non-debug release build, with its fixed application id.
 */
package app.gdx.android;

public final class SpineBuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.mai.spine";

    public static final String BUILD_TYPE = "release";

}
