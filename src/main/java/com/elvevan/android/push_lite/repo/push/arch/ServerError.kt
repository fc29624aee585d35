/*
 * Error hierarchy that can serve as a Result.Fail cause. A parsing error carries the underlying
 * throwable, and service and system errors carry codes sent by the server.
 */
package com.elvevan.android.push_lite.repo.push.arch

/**
 * ErrorMessage from server or throwable
 */
sealed class ServerError(override val cause: Throwable? = null) : Throwable(cause = cause) {

    class ParsingError(cause: Throwable) : ServerError(cause)

    class ServiceError(val errorCode: String) : ServerError()

    class SystemError(val errorCode: String, val errorDescription: String) : ServerError()

    object UnknownError : ServerError()
}
