/*
 * Receives push events through the ProxyDispatcher interface and hands each one, unchanged, to an
 * injected NotificationDispatcher. Dependencies come from the push Dagger component obtained with
 * the constructor's context.
 */
package com.elvevan.android.push_lite.notification.dispatcher.proxy

import android.content.Context
import android.os.Bundle
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher
import com.elvevan.android.push_lite.notification.entity.PushAction
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import javax.inject.Inject

class LiteProxyDispatcher(context: Context) : ProxyDispatcher {

    init {
        // Injection runs inside init, so both lateinit fields are set before any override can be
        // called; reading them before injection throws UninitializedPropertyAccessException.
        DaggerInjector.getOrCreatePushComponent(context).inject(this)
    }

    @Inject
    lateinit var analyticsEventManager: EventManager

    @Inject
    lateinit var notificationDispatcher: NotificationDispatcher

    override fun onShortPushReceived(
        context: Context,
        messageId: String?,
        alert: String?,
        bundle: Bundle
    ) {
        // Only the bundle is passed on; context, messageId and alert are not used here.
        notificationDispatcher.processRemoteMessage(bundle)
    }

    override fun onLongPushReceived(pushMessages: List<PushMessage>) {
        notificationDispatcher.processLongPushMessage(pushMessages)
    }

    override fun onHideByAction(pushAction: PushAction) {
        notificationDispatcher.hideByAction(pushAction)
    }
}
