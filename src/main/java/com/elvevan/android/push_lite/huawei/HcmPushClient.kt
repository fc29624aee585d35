/*
 * Supplies the Huawei push channel to the shared PushClient contract: a token, the sender ID and
 * an upstream acknowledgement. getToken first reuses the token that HcmPushService keeps in its
 * companion object. Only when that is empty does it ask HmsHelper for a new one, so the service
 * callback and this client share one static value.
 */
package com.elvevan.android.push_lite.huawei

import android.content.Context
import android.text.TextUtils
import com.elvevan.android.push_lite.PushClient
import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.NonCriticalTokenException
import com.elvevan.android.push_lite.logger.Logger
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.huawei.hms.push.RemoteMessage

class HcmPushClient(context: Context) : PushClient() {
    /**
     * Read once at construction, and HmsHelper gives an empty string when the app configuration
     * can't be read.
     */
    private val hcmSenderId = HmsHelper.getHcmSenderId(context)

    override val pns: String get() = HUAWEI_PUSH_NOTIFICATION_SERVICE

    @Throws(InvalidTokenException::class, NonCriticalTokenException::class)
    override suspend fun getToken(context: Context): String {
        // A token saved by HcmPushService.onNewToken is used ahead of a fresh request, so no HMS
        // call is made when one is already held.
        return if (!TextUtils.isEmpty(HcmPushService.newPushToken)) {
            HcmPushService.newPushToken!!
        } else {
            val receivedToken = try {
                HmsHelper.requestTokenFromHcm(context)
            } catch (e: ApiException) {
                throw NonCriticalTokenException(e)
            }

            if (receivedToken.isNullOrEmpty()) {
                throw InvalidTokenException("Invalid token requested from HCM: $receivedToken")
            } else {
                receivedToken
            }
        }
    }

    override fun sendAck(context: Context, messageId: String?) {
        val hmsMessaging = HmsMessaging.getInstance(context)
        Logger.d("Current HCM HmsInstanceId: %s", hmsMessaging)
        // Errors while building or sending the acknowledgement are only logged and are not passed
        // to the caller.
        try {
            val msg = RemoteMessage.Builder("push.$HUAWEI_PUSH_NOTIFICATION_SERVICE.upstream")
                    .setMessageId(messageId)
                    .addData(HUAWEI_PUSH_NOTIFICATION_SERVICE, HUAWEI_PUSH_NOTIFICATION_SERVICE)
                    .build()

            hmsMessaging.send(msg)
        } catch (e: Exception) {
            Logger.e("Send ack failed: exception=%s", e.message)
        }
    }

    override fun getSenderId(): String = hcmSenderId

    override val libVersion: String get() = "3.11.0"

    companion object {
        const val HUAWEI_PUSH_NOTIFICATION_SERVICE = "hcm"
    }
}
