/*
 * Stand-in for Huawei AppGallery Connect's options (not served by Maven Central): the values of the
 * app's AGConnect config by path, none here, since the app ships no such config.
 */
package com.huawei.agconnect;

public class AGConnectOptions {

  /** The value at a config path such as "client/app_id", or null when the config lacks it. */
  public String getString(String path) {
    return null;
  }
}
