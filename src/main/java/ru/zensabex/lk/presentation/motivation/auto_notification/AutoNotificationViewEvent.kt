/*
 * Commands from the view model to the sheet: close it, or open a URL.
 */
package ru.zensabex.lk.presentation.motivation.auto_notification

sealed class AutoNotificationViewEvent {

    object Close : AutoNotificationViewEvent()

    class ShowVideo(val url: String) : AutoNotificationViewEvent()

    class OpenWebView(val url: String, val externalBrowser: Boolean = false) :
        AutoNotificationViewEvent()
}
