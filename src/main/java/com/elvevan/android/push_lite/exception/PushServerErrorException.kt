/*
 * Open subtype of PushServerInteractionException for server error replies, with the same three
 * constructor shapes.
 */
package com.elvevan.android.push_lite.exception

public open class PushServerErrorException : PushServerInteractionException {
    public constructor(message: String) : super(message) {}
    public constructor(message: String, cause: Throwable) : super(message, cause) {}
    public constructor(cause: Throwable) : super(cause) {}
}
