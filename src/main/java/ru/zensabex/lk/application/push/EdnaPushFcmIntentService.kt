/*
 * Firebase messaging service that hands each message and each new token to PushHandler first, then
 * to the Edna library's handling in the superclass.
 */
package ru.zensabex.lk.application.push

import com.elvevan.android.push_lite.fcm.FcmPushService
import com.google.firebase.messaging.RemoteMessage

class EdnaPushFcmIntentService : FcmPushService() {
    /**
     * Lazy, since applicationContext is not set yet while the service is being constructed.
     */
    private val pushHandler: PushHandler by lazy { PushHandler(context = applicationContext) }

    override fun onMessageReceived(message: RemoteMessage) {
        pushHandler.onMessageReceived(message)
        super.onMessageReceived(message)
    }

    public override fun onNewToken(token: String) {
        pushHandler.onNewToken(token = token)
        super.onNewToken(token)
    }
}
