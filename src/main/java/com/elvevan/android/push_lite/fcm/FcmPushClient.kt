/*
 * PushClient for Firebase Cloud Messaging, reporting the "gcm" service name and the sender id from
 * app resources. getToken uses the token cached in FcmPushService's companion and only asks
 * FirebaseMessaging when that cache is empty. sendAck sends an upstream message back to the sender
 * to confirm that a push was processed.
 */
package com.elvevan.android.push_lite.fcm

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.elvevan.android.push_lite.PushClient
import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.NonCriticalTokenException
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.utils.getStringResourceByName
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

import java.util.UUID

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

public class FcmPushClient(context: Context) : PushClient() {
    private val fcmSenderId: String

    init {
        // Read once at construction from the string resource named gcm_defaultSenderId; sendAck
        // addresses its message with it, and FcmPushService compares it with the sender of each
        // push.
        this.fcmSenderId = context.getStringResourceByName("gcm_defaultSenderId")
    }

    override val pns: String get() {
        return GOOGLE_PUSH_NOTIFICATION_SERVICE
    }

    @Throws(InvalidTokenException::class, NonCriticalTokenException::class)
    override suspend fun getToken(context: Context): String {
        val newToken = FcmPushService.newToken
        // The cache is filled by onNewToken or by TokenCompletedListener, so after a first success
        // the next call returns at once without a Firebase request.
        return if (TextUtils.isEmpty(newToken)) requestTokenSuspend() else newToken
    }

    /**
     * Wraps the Firebase Task callback as a suspend call; the listener resumes the coroutine, and
     * an exception thrown while starting the request resumes it with InvalidTokenException.
     */
    private suspend fun requestTokenSuspend(): String =
        suspendCancellableCoroutine { cont: CancellableContinuation<String> ->

            try {
                FirebaseMessaging
                    .getInstance()
                    .token
                    .addOnCompleteListener(TokenCompletedListener(cont))
            } catch (e: Throwable) {
                cont.resumeWithException(InvalidTokenException(e))
            }
        }

    override fun sendAck(context: Context, messageId: String?) {
        val data: Bundle = Bundle();
        data.putString("processed", "true")

        Logger.d("Send ack to FCM for messageId = %s", messageId)

        // The id comes from the push id, e.g. messageId "42" gives "ack42"; a null id gets a
        // random UUID instead.
        val msgId = if (messageId != null) {
            "ack" + messageId
        } else {
            UUID.randomUUID().toString()
        }

        // Addressed to "<senderId>@gcm.googleapis.com" with the single data pair processed=true.
        val rm = RemoteMessage.Builder(fcmSenderId + "@gcm.googleapis.com")
            .setMessageId(msgId)
            .setData(data.keySet().associateWith { data.getString(it).orEmpty() })
            .build()
        val fcmInstance = FirebaseMessaging.getInstance()
        fcmInstance.send(rm)

        Logger.d("Ack to FCM for messageId = %s is sent", messageId)
    }

    override fun getSenderId(): String {
        return fcmSenderId
    }

    override val libVersion: String get() {
        return "3.11.0"
    }

    public companion object {
        public const val GOOGLE_PUSH_NOTIFICATION_SERVICE: String = "gcm"
    }
}
