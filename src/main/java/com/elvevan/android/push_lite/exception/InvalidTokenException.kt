package com.elvevan.android.push_lite.exception

/**
 * Thrown when a push service gives no usable push token.
 */
public class InvalidTokenException : Exception {
    public constructor(message: String) : super(message)
    public constructor(cause: Throwable) : super(cause)
}
