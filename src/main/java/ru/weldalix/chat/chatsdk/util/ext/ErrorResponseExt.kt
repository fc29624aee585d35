package ru.weldalix.chat.chatsdk.util.ext

import android.content.Context
import ru.weldalix.chat.chatsdk.chatapi.ChatApi
import ru.weldalix.chat.chatsdk.model.errors.ChatApiError
import ru.weldalix.chat.chatsdk.util.Utils

/**
 * Method that converts code from [ChatApi.ErrorResponse] to the corresponding
 * [ChatApiError].
 *
 * Returns [ChatApiError.NetworkError] when the device is offline; otherwise
 * either [ChatApiError.ServerError], [ChatApiError.ClientError],
 * [ChatApiError.CommonError] or [ChatApiError.UnknownError] depending on the code.
 *
 * @param context The context used for manual checking of connectivity.
 */
internal fun ChatApi.ErrorResponse.getTypeOfErrorByCode(context: Context): ChatApiError = when {
    // Connectivity is checked first, so being offline reports NetworkError whatever the code.
    !Utils.isOnline(context) -> ChatApiError.NetworkError
    code == null -> ChatApiError.UnknownError(Exception("Error response code returned $code"))
    // 4xx becomes ClientError and 5xx ServerError. Any other non-200 code, such as 302, becomes
    // UnknownError. A 200 carrying an error becomes CommonError.
    code != 200 -> when (code) {
        in 400..499 -> ChatApiError.ClientError(code!!, error)
        in 500..599 -> ChatApiError.ServerError(code!!, error)
        else -> ChatApiError.UnknownError(Exception("Error response code returned $code. Unknown code"))
    }
    else -> ChatApiError.CommonError(error)
}
