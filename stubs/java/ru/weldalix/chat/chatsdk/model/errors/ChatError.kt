/*
 * Stand-in for the support-chat SDK's user-facing errors (the SDK itself can't be had): what the
 * chat screen shows, built from a ChatApiError by ChatApiErrorExt.toChatError.
 */
package ru.weldalix.chat.chatsdk.model.errors

sealed class ChatError(val message: String?)

class CommonError(message: String?) : ChatError(message)

class ConnectionError(message: String) : ChatError(message)

class ServerError(message: String) : ChatError(message)

class UnknownError(message: String) : ChatError(message)
