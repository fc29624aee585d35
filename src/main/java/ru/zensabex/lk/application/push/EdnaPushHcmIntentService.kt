/*
 * Huawei push service that hands each message and each new token to PushHandler first, then to the
 * Edna library's handling in the superclass.
 */
package ru.zensabex.lk.application.push

import com.elvevan.android.push_lite.huawei.HcmPushService
import com.huawei.hms.push.RemoteMessage

class EdnaPushHcmIntentService : HcmPushService() {
    /**
     * Created on the first callback, once the service has its context.
     */
    private val pushHandler: PushHandler by lazy { PushHandler(context = applicationContext) }

    override fun onMessageReceived(message: RemoteMessage) {
        pushHandler.onMessageReceived(message = message)
        super.onMessageReceived(message)
    }

    override fun onNewToken(newToken: String) {
        pushHandler.onNewToken(token = newToken)
        super.onNewToken(newToken)
    }
}
