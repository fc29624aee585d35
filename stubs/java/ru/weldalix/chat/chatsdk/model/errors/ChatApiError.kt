/*
 * Stand-in for the support-chat SDK's network error types (the SDK itself can't be had), as its
 * util files (ErrorResponseExt, ChatApiErrorExt) sort and read them.
 */
package ru.weldalix.chat.chatsdk.model.errors

sealed class ChatApiError {
    /** The device is offline. */
    object NetworkError : ChatApiError()
    /** A 4xx answer. */
    data class ClientError(val code: Int, val error: String?) : ChatApiError()
    /** A 5xx answer. */
    data class ServerError(val code: Int, val error: String?) : ChatApiError()
    /** A 200 answer that carries an error. */
    data class CommonError(val errorMessage: String?) : ChatApiError()
    /** Anything else. */
    data class UnknownError(val exception: Exception) : ChatApiError()
}
