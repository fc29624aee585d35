/*
 * Stand-in for Huawei HMS Push's HmsMessaging (HMS Core is not served by Maven Central). There is no
 * HMS push service on this machine, so send() fails as it does on a device without HMS Core.
 */
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {
  private HmsMessaging() {
  }

  public static HmsMessaging getInstance(Context context) {
    return new HmsMessaging();
  }

  public void send(RemoteMessage message) {
    throw new UnsupportedOperationException("HMS Core is not available");
  }
}
