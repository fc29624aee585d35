// Stand-in for AppMetrica's push library (com.yandex.android:mobmetricapushlib, not served by Maven Central).
// It holds only what the app calls: processPush hands a message to AppMetrica's push tracking and
// onNewToken passes a new FCM token to it. There is no AppMetrica push backend here, so both accept
// their input and report nothing.
package com.yandex.metrica.push.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MetricaMessagingService extends FirebaseMessagingService {

    public void processPush(Context context, RemoteMessage message) {
    }

    @Override
    public void onNewToken(String token) {
    }
}
