/*
 * Stand-in for Huawei AppGallery Connect's options builder (not served by Maven Central). The app
 * ships no agconnect-services.json, so build() gives options that hold no values.
 */
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectOptionsBuilder {

  public AGConnectOptions build(Context context) {
    return new AGConnectOptions();
  }
}
