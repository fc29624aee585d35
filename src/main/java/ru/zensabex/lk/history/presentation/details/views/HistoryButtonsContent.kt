/*
 * Shows at most one action block on the history details screen, chosen from three checks on the
 * view state. All three checks are evaluated up front and then tested in a fixed priority: retry
 * with autopay, then chat, then manager. Each block forwards taps to the callback passed with it.
 * When none of the checks holds, nothing is drawn.
 */
package ru.zensabex.lk.history.presentation.details.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.presentation.details.PortfolioHistoryDetailsViewState
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock

@Composable
fun HistoryButtonsContent(
    state: PortfolioHistoryDetailsViewState,
    onManagerClicked: () -> Unit,
    onChatClicked: () -> Unit,
    onAutopayClicked: () -> Unit,
    onRetryClicked: () -> Unit
) {
    val showAutopayRetryBtns = state.showAutopayRetryBtns()
    val showChatBtn = state.showChatBtn()
    val showManagerBtn = state.showManagerBtn()

    // This branch wins whenever it is true, so the chat and manager buttons are hidden even if
    // their checks also hold.
    if (showAutopayRetryBtns) {
        // Each ButtonParams is followed by its handler: retry pairs with onRetryClicked,
        // autopayment with onAutopayClicked.
        VerticalButtonBlock(
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.retry)
            ),
            onRetryClicked,
            ButtonParams(
                type = ButtonType.WHITE_BLACK,
                text = stringResource(R.string.get_autopayment)
            ),
            onAutopayClicked
        )
    } else if (showChatBtn) {
        // Reached only when the retry and autopay check is false.
        VerticalButtonBlock(
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.navigate_to_chat)
            ),
            onChatClicked
        )
    } else if (showManagerBtn) {
        // Shown only when both checks above are false.
        VerticalButtonBlock(
            ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.discuss_with_manager)
            ),
            onManagerClicked
        )
    }
}
