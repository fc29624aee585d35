/*
 * Lists the four kinds of action a popup button's actionType can take.
 */
package ru.zensabex.lk.domain.model

enum class PopupMessageActionType {
    CLOSE,
    DEEPLINK,
    WEBVIEW,
    EXTERNAL_LINK
}
