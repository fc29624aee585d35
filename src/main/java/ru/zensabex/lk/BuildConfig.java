/**
 * Build constants of the app, in the form the Android build generates them: a release build with
 * every developer switch off, of the dev flavor (its servers are those of assets/servers.json).
 */
package ru.zensabex.lk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.zensabex.lk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dev";
  // Field from build type: release
  public static final boolean DEV_DISABLE_PROMO = false;
  // Field from build type: release
  public static final boolean DEV_DISCLAIMER_CODE_ONLY = false;
  // Field from build type: release
  public static final boolean DEV_FEATURE = false;
  // Field from build type: release
  public static final boolean SHOW_LOGIN_IN_REG = false;
}
