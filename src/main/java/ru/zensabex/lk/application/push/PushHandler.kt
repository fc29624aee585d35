/*
 * Decides whether an incoming Huawei or Firebase push should be processed, and spreads new push
 * tokens. Both receive paths take the message's string data map and run the same check. Only the
 * Firebase path acts on the result, by handing the message to the Metrica messaging service. A new
 * token is logged, given to that service, stored on the app context and sent to the AppsFlyer
 * wrapper.
 */
package ru.zensabex.lk.application.push

import android.content.Context

import com.huawei.hms.push.RemoteMessage
import com.yandex.metrica.push.firebase.MetricaMessagingService

import org.koin.java.KoinJavaComponent

import ru.zensabex.lk.application.AppsFlyerWrapper
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.util.AlfaTechLoggerImpl
import ru.zensabex.ui.utils.areNotificationsEnabled

class PushHandler(
    private val context: Context,
    private val appContext: AppContext = KoinJavaComponent.get(AppContext::class.java)
) {

    fun onMessageReceived(message: RemoteMessage) {
        val data = message.dataOfMap

        internalOnMessageReceived(data)
    }

    fun onMessageReceived(message: com.google.firebase.messaging.RemoteMessage) {
        val data = message.data
        // Example: data holding the af-uinstall-tracking key gives false, so the message is not
        // passed on even with notifications enabled.
        val needIntercept = internalOnMessageReceived(data)
        if (needIntercept) {
            MetricaMessagingService().processPush(context, message)
        }
    }

    // пуш обрабатывается, если это не служебный пуш AppsFlyer и уведомления включены
    private fun internalOnMessageReceived(data: Map<String, String>): Boolean {
        return !data.containsKey("af-uinstall-tracking") &&
            context.areNotificationsEnabled()
    }

    fun onNewToken(token: String) {
        AlfaTechLoggerImpl.log(TAG, "onNewToken - $token")
        MetricaMessagingService().onNewToken(token)
        appContext.pushToken = token
        AppsFlyerWrapper.onPushNewToken(context, token)
    }
}

internal const val TAG: String = "PUSH"
