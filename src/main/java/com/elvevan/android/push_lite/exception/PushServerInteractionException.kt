/*
 * Open base exception for failures while talking to the push server.
 */
package com.elvevan.android.push_lite.exception

public open class PushServerInteractionException : Exception {
    public constructor(message: String) : super(message)
    public constructor(message: String, cause: Throwable) : super(message, cause)
    public constructor(cause: Throwable) : super(cause)
}
