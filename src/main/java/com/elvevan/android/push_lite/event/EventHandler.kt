package com.elvevan.android.push_lite.event

import android.content.Context
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.notification.entity.PushNotification

/**
 * Default handler of the library's push events: shows a new push as a system notification and
 * removes it when one of its actions asks to hide it. Called on the main thread.
 */
open class EventHandler(private val context: Context) {

    private val notifier by lazy {
        DaggerInjector.getOrCreatePushComponent(context).newPushMessageNotifier()
    }

    open fun onNewPushMessage(message: PushNotification) {
        notifier.notify(message)
    }

    open fun onHidePushMessageByAction(messageId: String?) {
        messageId?.let { notifier.cancel(it) }
    }
}
