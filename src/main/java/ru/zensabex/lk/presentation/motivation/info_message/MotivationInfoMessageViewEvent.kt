/*
 * One-off view model commands: open a URL, optionally externally, or close the screen.
 */
package ru.zensabex.lk.presentation.motivation.info_message

sealed class MotivationInfoMessageViewEvent {
    class OpenWebView(val url: String, val externalBrowser: Boolean = false) :
        MotivationInfoMessageViewEvent()

    object Close : MotivationInfoMessageViewEvent()
}
