/*
 * Events that processPopupMessageEvent handles: show a popup, open a link, or report no more
 * popups.
 */
package ru.zensabex.lk.presentation.popup_message

import ru.zensabex.lk.domain.model.PopupMessageParams

sealed class PopupMessageViewEvent {
    class ShowPopupMessage(val params: PopupMessageParams) : PopupMessageViewEvent()
    /**
     * The priority flag chooses between checkPromos and noMorePopupsAndPromos.
     */
    class NoMorePopupMessages(val priority: Boolean) : PopupMessageViewEvent()
    class OpenLink(val url: String, val external: Boolean) : PopupMessageViewEvent()
}
