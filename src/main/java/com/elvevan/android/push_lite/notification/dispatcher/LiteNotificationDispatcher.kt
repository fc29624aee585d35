/*
 * Forwards incoming pushes to the library's event handler on the main thread, using configuration
 * to decide which kind of push gets drawn. Bundles from remote messages are mapped on an IO scope.
 * They are forwarded unless full-content autodraw is on and the bundle lacks an "onlyPush" true
 * flag. PushMessage lists are forwarded only when full-content autodraw is on. Hiding by action
 * hands the message id to the handler through the main looper.
 */
package com.elvevan.android.push_lite.notification.dispatcher

import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.elvevan.android.push_lite.event.SettingsManager
import com.elvevan.android.push_lite.logger.Logger
import com.elvevan.android.push_lite.notification.entity.PushAction
import com.elvevan.android.push_lite.notification.mapper.BundleToNotificationMapper
import com.elvevan.android.push_lite.notification.mapper.PushMessagesToNotificationMapper
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LiteNotificationDispatcher(
    private val context: Context,
    private val pushSettingsManager: SettingsManager,
    private val bundleMapper: BundleToNotificationMapper,
    private val pushMessagesMapper: PushMessagesToNotificationMapper,
    private val configuration: Configuration,
) : NotificationDispatcher {

    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun processRemoteMessage(bundle: Bundle) {
        ioScope.launch {
            val message = bundleMapper.map(bundle)
            // A missing key gives null, and null.toBoolean() is false. Only "true" in any letter
            // case gives true.
            val isLongPush = bundle
                .getString("onlyPush")
                .toBoolean()
            // Autodraw on with a short push skips drawing. Autodraw on with an "onlyPush" push
            // forwards it. Autodraw off forwards every bundle.
            if (configuration.isUseFullContentForAutoDraw() && !isLongPush) {
                Logger.d("UseFullContentForAutodraw is enabled. Short push don't draw.")
            } else {
                // This child coroutine runs the handler on the main thread while mapping stays on
                // IO.
                this.launch(Dispatchers.Main) {
                    pushSettingsManager.libEventHandler.onNewPushMessage(message)
                }
            }
        }
    }

    override fun processLongPushMessage(pushMessages: List<PushMessage>) {
        // This is the reverse of processRemoteMessage: when the flag is off, whole lists are
        // dropped.
        if (configuration.isUseFullContentForAutoDraw()) {
            ioScope.launch {
                // Messages are mapped in list order, and each one is handed to the handler in its
                // own main-thread coroutine.
                pushMessages.forEach { messageItem ->
                    val message = pushMessagesMapper.map(messageItem)
                    launch(Dispatchers.Main) {
                        pushSettingsManager.libEventHandler.onNewPushMessage(message)
                    }
                }
            }
        } else {
            Logger.d("UseFullContentForAutodraw is disabled. Long push don't draw.")
        }
    }

    override fun hideByAction(pushAction: PushAction) {
        // The post runs asynchronously, so hideByAction returns before the handler is called.
        Handler(context.mainLooper).post {
            pushSettingsManager.libEventHandler.onHidePushMessageByAction(pushAction.messageId)
        }
    }
}
