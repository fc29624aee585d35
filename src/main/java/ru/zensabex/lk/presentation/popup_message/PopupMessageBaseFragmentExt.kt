/*
 * Turns popup message view events into fragment actions: it shows a popup as a bottom sheet, opens
 * a link in the external browser or in BrowserFragment's activity, or reports that no popups
 * remain. When a bottom-sheet button is clicked, the click is mapped back to its button, and that
 * button's action type and url go to the view model as OnPopupMessageResult.
 */
package ru.zensabex.lk.presentation.popup_message

import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.domain.model.PopupMessageActionType
import ru.zensabex.lk.domain.model.PopupMessageButtonParams
import ru.zensabex.lk.domain.model.PopupMessageParams
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.presentation.base.bottom.SimpleClick
import ru.zensabex.ui.utils.openBrowser

fun BaseFragment.processPopupMessageEvent(
    event: PopupMessageViewEvent,
    popupMessageViewModel: PopupMessageViewModel,
    noMorePopupsAndPromos: () -> Unit = {},
    checkPromos: () -> Unit
) {
    when(event) {
        is PopupMessageViewEvent.ShowPopupMessage -> showPopupMessage(popupMessageViewModel, event.params)
        is PopupMessageViewEvent.OpenLink -> showUrl(event.url, event.external)
        is PopupMessageViewEvent.NoMorePopupMessages -> {
            // When priority is true, checkPromos runs. Otherwise noMorePopupsAndPromos runs, which
            // does nothing unless the caller supplies it.
            if (event.priority) checkPromos() else noMorePopupsAndPromos()
        }
    }
}

private fun BaseFragment.showUrl(url: String, externalBrowser: Boolean) {
    if (externalBrowser)
        openBrowser(url)
    else
        startActivity(BrowserFragment.getIntent(requireContext(), url))
}

private fun BaseFragment.showPopupMessage(popupMessageViewModel: PopupMessageViewModel, popupMessageParams: PopupMessageParams) {
    showDialog(SimpleBottomSheet.new(popupMessageParams.toSimpleParams(), { click ->
        val redBtn = findRedBtn(popupMessageParams.buttons)
        val whiteBtn = findWhiteBtn(popupMessageParams.buttons)

        val selected = when (click) {
            SimpleClick.RED -> redBtn
            SimpleClick.WHITE -> whiteBtn
        }
        popupMessageViewModel.action(PopupMessageViewAction.OnPopupMessageResult(selected?.actionType, selected?.url))
    }))
}

private fun PopupMessageParams.toSimpleParams() : SimpleBottomSheetParams {
    val redBtn = findRedBtn(buttons)
    val whiteBtn = findWhiteBtn(buttons)
    // A null body becomes empty plain text. A button that isn't found gives a null label.
    return SimpleBottomSheetParams(
        title = titleText,
        content = TextContent.Plain(bodyText ?: ""),
        redButton = redBtn?.text,
        whiteButton = whiteBtn?.text
    )
}

// The red button is the first one with an action other than closing, the white one closes.
private fun findRedBtn(buttons: List<PopupMessageButtonParams>) =
    buttons.find { it.actionType != PopupMessageActionType.CLOSE }
/**
 * Only the first CLOSE button is used. Any further buttons are never shown.
 */
private fun findWhiteBtn(buttons: List<PopupMessageButtonParams>) =
    buttons.find { it.actionType == PopupMessageActionType.CLOSE }
