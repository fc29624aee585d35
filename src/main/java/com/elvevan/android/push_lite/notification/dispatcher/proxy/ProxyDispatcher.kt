package com.elvevan.android.push_lite.notification.dispatcher.proxy

import android.content.Context
import android.os.Bundle
import com.elvevan.android.push_lite.notification.entity.PushAction
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage

/**
 * Receives the library's push events in place of the app's own push receiver.
 */
interface ProxyDispatcher {

    fun onShortPushReceived(context: Context, messageId: String?, alert: String?, bundle: Bundle)

    fun onLongPushReceived(pushMessages: List<PushMessage>)

    fun onHideByAction(pushAction: PushAction)
}
