// Stand-in for AppMetrica's push library (com.yandex.android:mobmetricapushlib, not served by Maven Central).
// It holds only what the app calls: processPush hands a message to AppMetrica's push tracking and
// onNewToken passes a new FCM token to it. With no AppMetrica push backend here, both keep the last
// value they were given and do nothing else.
package com.yandex.metrica.push.firebase;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MetricaMessagingService extends FirebaseMessagingService {

    private static volatile String lastToken;
    private static volatile RemoteMessage lastMessage;

    public void processPush(Context context, RemoteMessage message) {
        lastMessage = message;
    }

    @Override
    public void onNewToken(String token) {
        lastToken = token;
    }
}
