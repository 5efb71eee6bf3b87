/*
 * Build constants for the release build: debug and logging switched off, the application id,
 * version code 5 and version name 1.0.4. Because they are static final, code that reads them gets
 * the values inlined at compile time.
 */
package app.reward.core;

public final class AppBuildConfig {
  public static final boolean debug = false;
  public static final String applicationId = "com.garlania.money.reward.free";
  public static final String buildType = "release";
  public static final int versionCode = 5;
  public static final String versionName = "1.0.4";
  public static final boolean enableLogging = false;
}
