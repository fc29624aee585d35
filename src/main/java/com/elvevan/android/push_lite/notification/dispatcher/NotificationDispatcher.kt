package com.elvevan.android.push_lite.notification.dispatcher

import android.os.Bundle
import com.elvevan.android.push_lite.notification.entity.PushAction
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage

/**
 * Hands received pushes, and hide requests, to the app's event handler.
 */
interface NotificationDispatcher {

    fun processRemoteMessage(bundle: Bundle)

    fun processLongPushMessage(pushMessages: List<PushMessage>)

    fun hideByAction(pushAction: PushAction)
}
