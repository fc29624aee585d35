package ru.weldalix.chat.chatsdk.util.ext

import android.content.Context
import ru.weldalix.chat.chatsdk.R
import ru.weldalix.chat.chatsdk.model.errors.ChatApiError
import ru.weldalix.chat.chatsdk.model.errors.ChatError
import ru.weldalix.chat.chatsdk.model.errors.CommonError
import ru.weldalix.chat.chatsdk.model.errors.ConnectionError
import ru.weldalix.chat.chatsdk.model.errors.ServerError
import ru.weldalix.chat.chatsdk.model.errors.UnknownError

/**
 *  Converts error from [ChatApiError]
 *  to [ChatError]
 *  @param context - used for call getString func
 *  @param commonErrorMessage used for CommonError,
 *  if error message is null
 *  @return corresponding [ChatError]
 */
internal fun ChatApiError.toChatError(context: Context, commonErrorMessage: String? = null): ChatError =
        when (this) {
            is ChatApiError.CommonError -> CommonError(errorMessage
                    ?: commonErrorMessage)
            // NetworkError is a single object, matched by equality. Every branch but CommonError
            // shows a fixed localized string. CommonError keeps the server message, else
            // commonErrorMessage, which may leave it null.
            ChatApiError.NetworkError ->
                ConnectionError(context.getString(R.string.nchat_connection_state_disconnected))
            is ChatApiError.ServerError ->
                ServerError(context.getString(R.string.nchat_error_service_unavailable))
            is ChatApiError.ClientError, is ChatApiError.UnknownError ->
                UnknownError(context.getString(R.string.nchat_error_unknown_error))
        }
