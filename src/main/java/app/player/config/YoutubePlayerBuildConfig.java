/*
 * Compile-time constants marking a release build with debugging off, and its application id
 * string.
 */
package app.player.config;

public final class YoutubePlayerBuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.pierfrancescosoffritti.androidyoutubeplayer";

    public static final String BUILD_TYPE = "release";

}
