/*
 * Receives HMS callbacks for token refreshes, token errors and incoming messages. A non-empty
 * token that differs from the companion's newPushToken replaces it and starts RegistrationWorker
 * with the pair ("hcm", token). HcmPushClient.getToken reads that same value. Incoming messages
 * are turned into a Bundle and handed to PushSenderWorker.
 */
package com.elvevan.android.push_lite.huawei

import android.os.Bundle
import android.text.TextUtils
import com.elvevan.android.push_lite.PushSenderWorker
import com.elvevan.android.push_lite.RegistrationWorker
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.utils.BundleTools
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

open class HcmPushService : HmsMessageService() {

    companion object {
        private const val MAX_ATTEMPTS = 2
        /**
         * Shared by all service instances and by HcmPushClient, and null until the first refresh
         * in this process.
         */
        var newPushToken: String? = null
    }

    /**
     * Counts requests made by requestToken. Starting at 1 with MAX_ATTEMPTS of 2, the first call
     * raises it to 2 and may retry once, reaching 3, so one error gives at most two requests. The
     * counter only grows, so later errors on the same instance get one request each and no retry.
     */
    private var attemptCounter = 1

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Logger.d("On HCM token refresh: %s", newToken)
        // Skipping an equal token keeps the same token from being registered twice when HMS
        // repeats the callback.
        if (!TextUtils.isEmpty(newToken) && newToken != newPushToken) {
            newPushToken = newToken
            RegistrationWorker.register(this, Pair(HcmPushClient.HUAWEI_PUSH_NOTIFICATION_SERVICE, newPushToken!!))
        }
    }

    override fun onNewToken(newToken: String?, extras: Bundle?) {
        super.onNewToken(newToken)
        Logger.d("On HCM token refresh: %s", newToken)
        if (!TextUtils.isEmpty(newToken) && newToken != newPushToken) {
            newPushToken = newToken
            RegistrationWorker.register(this, Pair(HcmPushClient.HUAWEI_PUSH_NOTIFICATION_SERVICE, newPushToken!!))
        }
    }

    override fun onTokenError(e: Exception) {
        requestToken()
        super.onTokenError(e)
    }

    // Re-requests the token while the attempt limit is not exceeded
    private fun requestToken() {
        attemptCounter++
        try {
            val token = HmsHelper.requestTokenFromHcm(applicationContext)
            if (token.isNullOrEmpty() && attemptCounter <= MAX_ATTEMPTS) requestToken()
        } catch (e: Exception) {
            if (attemptCounter <= MAX_ATTEMPTS) requestToken()
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Logger.d("Message received from HCM: %s", message.toString())
        Logger.d("Sending push received (to server and HCM)")
        PushSenderWorker.onNewPush(this, HcmPushClient.HUAWEI_PUSH_NOTIFICATION_SERVICE, parseRemoteMessage(message))
    }

    override fun onMessageSent(msgId: String) {
        Logger.d("onMessageSent : s= %s", msgId)
    }

    override fun onSendError(msgId: String, e: Exception) {
        Logger.d("onSendError : s= $msgId e = ${e.message}")

    }

    /**
     * Only the message's data map is kept, and other RemoteMessage fields are not forwarded.
     */
    protected fun parseRemoteMessage(remoteMessage: RemoteMessage): Bundle = BundleTools.dataToBundle(remoteMessage.data)
}
