@file:JvmName("PopupMessageParamsDtoKt")

package ru.zensabex.lk.data.network.dto

import ru.zensabex.lk.domain.model.PopupMessageActionType

/**
 * Matching is exact and case-sensitive, so any other spelling returns null, which callers must
 * handle.
 */
internal fun String.toActionType(): PopupMessageActionType? {
    return when (this) {
        "webview" -> PopupMessageActionType.WEBVIEW
        "externalLink" -> PopupMessageActionType.EXTERNAL_LINK
        "deeplink" -> PopupMessageActionType.DEEPLINK
        "close" -> PopupMessageActionType.CLOSE
        // Unknown action types map to null
        else -> null
    }
}
