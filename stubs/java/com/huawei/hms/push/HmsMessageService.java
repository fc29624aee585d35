/*
 * Stand-in for Huawei HMS Push's message service (HMS Core is not served by Maven Central).
 * A plain Service with the callbacks the push library overrides; nothing calls them here, since
 * no HMS push service runs on this machine.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {

  public void onNewToken(String token) {
  }

  public void onNewToken(String token, Bundle extras) {
  }

  public void onTokenError(Exception e) {
  }

  public void onMessageReceived(RemoteMessage message) {
  }

  public void onMessageSent(String msgId) {
  }

  public void onSendError(String msgId, Exception exception) {
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
