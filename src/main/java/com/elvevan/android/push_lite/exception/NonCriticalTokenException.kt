/*
 * Exception for a token request that failed with an underlying cause, which TokenCompletedListener
 * treats as non-critical.
 */
package com.elvevan.android.push_lite.exception

public class NonCriticalTokenException : Exception {
    public constructor(message: String) : super(message)
    public constructor(message: String, cause: Throwable) : super(message, cause)
    public constructor(cause: Throwable) : super("NonCriticalTokenException", cause)
}
