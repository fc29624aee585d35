/*
 * Firebase messaging service that receives token refreshes and incoming pushes. A new, different,
 * non-empty token is cached in the companion and passed to RegistrationWorker. An incoming push is
 * dropped if its sender differs from the FcmPushClient's sender id; otherwise its data map becomes
 * a Bundle for PushSenderWorker. The client comes from a LiteProxyConfiguration built in onCreate,
 * and a message returns early if no client is found.
 */
package com.elvevan.android.push_lite.fcm

import android.text.TextUtils

import com.elvevan.android.push_lite.PushClient
import com.elvevan.android.push_lite.PushSenderWorker
import com.elvevan.android.push_lite.RegistrationWorker
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration
import com.elvevan.android.push_lite.repo.config.proxy.ProxyConfiguration
import com.elvevan.android.push_lite.utils.BundleTools
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

public open class FcmPushService : FirebaseMessagingService() {
    private var proxyConfiguration: ProxyConfiguration? = null

    public override fun onCreate() {
        super.onCreate()
        proxyConfiguration = LiteProxyConfiguration(applicationContext)
    }

    public override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.d("On new token call: %s", token)
        // Skips empty tokens and repeats of the cached one, so registration runs only when the
        // token really changes.
        if (!TextUtils.isEmpty(token) && token != newToken) {
            Logger.d("On FCM token refresh: %s", token)
            newToken = token
            RegistrationWorker.register(
                this,
                Pair(FcmPushClient.GOOGLE_PUSH_NOTIFICATION_SERVICE, token)
            )
        }
    }

    public override fun onSendError(messageId: String, exception: Exception) {
        super.onSendError(messageId, exception)
    }

    public override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.d("Message received from FCM: %s", remoteMessage.toString())

        Logger.d("Sending push received (to server and FCM)")
        val from = remoteMessage.getFrom()
        val fcmPushClient =
            getFcmPushClient() ?: return
        val senderId = fcmPushClient.getSenderId()
        // Pushes from other senders sharing this app's Firebase setup are ignored, e.g. from "999"
        // when the configured sender is "123".
        if (senderId != null && senderId != from) {
            Logger.d("Push is send via FCM from other client: %s", from)
            return
        }
        val data = remoteMessage.getData()

        PushSenderWorker.onNewPush(
            this,
            FcmPushClient.GOOGLE_PUSH_NOTIFICATION_SERVICE,
            BundleTools.dataToBundle(data)
        )
    }

    private fun getFcmPushClient(): PushClient? {
        return proxyConfiguration?.getPushClient(FcmPushClient.GOOGLE_PUSH_NOTIFICATION_SERVICE)
    }

    public companion object {
        /**
         * Shared in memory with FcmPushClient and TokenCompletedListener; an empty string means no
         * token is known yet, and the value does not outlive the process.
         */
        public var newToken: String = ""
    }
}
