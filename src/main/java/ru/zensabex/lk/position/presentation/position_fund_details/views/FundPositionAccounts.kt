/*
 * Draws one card for the selected fund account, showing its number and, when a start date exists,
 * that date. Whether the card offers a way to switch accounts depends on severalAccounts: it
 * controls the chevron and is passed, with onAccountsClicked, into the helpers that build both
 * click handlers.
 */
package ru.zensabex.lk.position.presentation.position_fund_details.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositionsAccount
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.conditionalListener
import ru.zensabex.ui.compose.utils.conditionalListenerHintable

@Composable
internal fun FundPositionAccounts(
    selected: FundPositionsAccount,
    severalAccounts: Boolean,
    onAccountsClicked: () -> Unit
) {
    // When startDate is null the subtitle becomes an empty string, not null. With a single
    // account, right is null and no chevron is drawn.
    CellCard(
        left = Left.Illustration(ImageSource.Res(R.drawable.ic_money_40)),
        middle = Middle.MultilineTitle(
            title = stringResource(R.string.position_details_account, selected.accountNumber),
            subtitle = selected.startDate?.let { startDate ->
                stringResource(
                    R.string.position_details_account_date,
                    AlfaFormatter.formatDate(startDate)
                )
            } ?: ""
        ),
        right = if (severalAccounts) Right.Action(R.drawable.ic_chevron_right_16) else null,
        onRightIconClick = conditionalListenerHintable(severalAccounts, onAccountsClicked),
        onClick = conditionalListener(severalAccounts, onAccountsClicked)
    )
}
