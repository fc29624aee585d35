package com.elvevan.android.push_lite

import android.content.Context
import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.NonCriticalTokenException
import kotlin.jvm.Throws

/**
 * Side services should extend this class to support receiving tokens for the specific PN.
 */
abstract class PushClient {
    /**
     * Get current push received method/pn.
     *
     * @return the constant that identifies the client that receives pushes.
     */
    abstract val pns: String

    /**
     * Get token to receive pushes.
     *
     * @param context Context, application context.
     * @return String push token used for registration of the app in the PNS.
     */
    @Throws(InvalidTokenException::class, NonCriticalTokenException::class)
    abstract suspend fun getToken(context: Context): String

    /**
     * Get sender id used to register the app in the PNS.
     *
     * @return String push receiver (sender) id.
     */
    abstract fun getSenderId(): String

    /**
     * Get current version of the Client lib.
     *
     * @return String
     */
    abstract val libVersion: String

    /**
     * Send acknowledge for pushMessage.
     *
     * @param messageId id of the push message.
     * @param context Context.
     */
    abstract fun sendAck(context: Context, messageId: String?)
}
