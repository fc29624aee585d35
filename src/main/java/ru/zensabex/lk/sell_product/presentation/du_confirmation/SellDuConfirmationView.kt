/*
 * Composable building blocks for the confirmation screen of a sale. RenderOperations shows the
 * amount and payout timing from a ContractSource. RenderRequisites lists the bank details from a
 * SaleDestination and offers a change action. Buttons draws the continue button with a disclaimer
 * link. None of them hold state, and every tap is passed to a callback the caller supplies.
 */
package ru.zensabex.lk.sell_product.presentation.du_confirmation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.lk.LL
import ru.zensabex.lk.sell_product.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.SectionTitle

/**
 * Prepended to the formatted balance in the sum row of RenderOperations.
 */
private const val apprioximately = "\u2248"

@Composable
fun RenderOperations(source: ContractSource) {
    BodyTitle(stringResource(R.string.sell_fund_confirmation_operation), textAlign = TextAlign.Start)

    // Sum row: the balance is formatted by AlfaFormatter.money and this constant is placed before
    // the result.
    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_sum_label),
            apprioximately + AlfaFormatter.money(source.balance)
        ),
    )

    // daysUntilOutput is turned into a string before it becomes the format argument of
    // sell_du_sell_days, so the resource gets text, not a number.
    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_label_time),
            stringResource(R.string.sell_du_sell_days, source.daysUntilOutput.toString())
        ),
    )

    Disclaimer(text = LL.du_sell_information) {}
}

@Composable
fun RenderRequisites(
    destination: SaleDestination,
    onChangeRequisitesClicked: () -> Unit
) {
    // The action label is a string resource, and tapping it only forwards to
    // onChangeRequisitesClicked.
    SectionTitle(
        stringResource(R.string.sell_fund_confirmation_label_requisites),
        icon = ActionIcon.ResText(R.string.sell_fund_confirmation_label_requisites_change),
        onActionClicked = { onChangeRequisitesClicked() }
    )

    // The five rows show the destination in a fixed order: bank name, BIC, correspondent account,
    // account and full name. Each pairs a label resource with the raw field value, without
    // formatting.
    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_label_bank), destination.bankName,
        ),
    )

    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_label_bik), destination.bankBic,
        ),
    )

    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_label_corr), destination.bankCorr,
        ),
    )

    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_label_account), destination.bankAccount,
        ),
    )

    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_label_fio), destination.fullName,
        ),
    )
}

@Composable
fun Buttons(
    onContinueClicked: () -> Unit,
    onDisclaimerClicked: () -> Unit,
) {
    // The continue callback is passed through as is, while the disclaimer tap is wrapped in a
    // lambda that calls onDisclaimerClicked.
    VerticalButtonBlock(
        button = ButtonParams(
            ButtonType.RED_WHITE,
            stringResource(R.string.sell_du_confirmation_continue),
        ),
        onButtonClick = onContinueClicked,
        disclaimerText = stringResource(R.string.sell_du_confirmation_disclaimer),
        onDisclaimerClick = { onDisclaimerClicked() }
    )
}
