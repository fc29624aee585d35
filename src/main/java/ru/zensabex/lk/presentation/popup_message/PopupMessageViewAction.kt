/*
 * Actions sent to PopupMessageViewModel: a clicked button's nullable action type and url, or a
 * non-priority check request.
 */
package ru.zensabex.lk.presentation.popup_message

import ru.zensabex.lk.domain.model.PopupMessageActionType

sealed class PopupMessageViewAction {
    class OnPopupMessageResult(
        val action: PopupMessageActionType?,
        val url: String?
    ) : PopupMessageViewAction()

    object CheckNotPriorityPopupMessages: PopupMessageViewAction()
}
