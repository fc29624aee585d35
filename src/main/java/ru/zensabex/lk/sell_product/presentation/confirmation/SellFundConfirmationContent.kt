/*
 * Composable building blocks for a fund-sale confirmation screen. They render the sale conditions,
 * the payout bank details, the investor's identity document and the action buttons as stacked
 * cells. Each block keeps no state of its own: values come in as parameters, and user actions go
 * back out through callbacks. The resident flag is hoisted, so the caller owns it and must feed
 * the new value back in for the checkbox to change.
 */
package ru.zensabex.lk.sell_product.presentation.confirmation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.client_operations.SaleInputParams
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.lk.LL
import ru.zensabex.lk.sell_product.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.Hintable

/**
 * Prepended with no space to each money amount in RenderConditions, so the balance, commission and
 * NDFL values all share the same marker in front of the formatted sum.
 */
private const val apprioximately = "\u2248"

/**
 * The cells are emitted in a fixed order: resident, sum, commission, NDFL, execution time and then
 * the disclaimer. The checkbox only reflects `resident`. Tapping the cell calls changeResident,
 * and the box shows the new state only after the caller recomposes with an updated flag.
 */
@Composable
fun RenderConditions(condition: SaleInputParams, resident: Boolean,
                     changeResident: () -> Unit, showHint: (Hintable.Target, String, String?) -> Unit) {

    BodyTitle(stringResource(R.string.sell_fund_confirmation_operation), textAlign = TextAlign.Start)
    // The toggle is wired to the cell's onClick, not to the checkbox itself, so the whole row acts
    // as the tap target.
    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_resident_label),
            stringResource(R.string.sell_fund_confirmation_resident_title)
        ),
        right = Right.Checkbox(resident, enabled = true),
        onClick = { changeResident() })
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_sum_label),
        "$apprioximately${AlfaFormatter.money(condition.balance)}"
    ))
    // The info icon appears only when the hint text is non-empty; an empty text passes null, so no
    // icon is drawn. On a tap, showHint receives the cell's target, the hint text and null as its
    // third argument.
    val hintCommission = LL.mf_sell_final_agent_deduction
    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_label_commission),
            "$apprioximately${AlfaFormatter.money(condition.commission)}",
            if (hintCommission.isNotEmpty()) R.drawable.ic_circle_info_24 else null
        ),
        onMiddleIconClick = { showHint.invoke(it, hintCommission, null) }
    )
    val hintNdfl = LL.mf_sell_final_ndfl
    Cell(
        middle = Middle.MultilineTitleInverse(
            stringResource(R.string.sell_fund_confirmation_label_ndfl),
            "$apprioximately${AlfaFormatter.money(condition.ndfl)}",
            if (hintNdfl.isNotEmpty()) R.drawable.ic_circle_info_24 else null
        ),
        onMiddleIconClick = { showHint.invoke(it, hintNdfl, null) }
    )
    // The execution period comes straight from LL rather than from a string resource, so it is
    // shown exactly as LL provides it.
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_label_time),
        LL.pif_sell_period_execution
    ))
    // Links inside the disclaimer are not handled here
    Disclaimer(text = LL.pif_sell_information) { }
}

/**
 * The action on the section title is the only way out of this block; it calls
 * navigateOnChangeData. The three bank fields are shown exactly as they are stored in
 * `destination`.
 */
@Composable
fun RenderRequisites(destination: SaleDestination, navigateOnChangeData: () -> Unit) {
    SectionTitle(
        stringResource(R.string.sell_fund_confirmation_label_requisites),
        icon = ActionIcon.ResText(R.string.sell_fund_confirmation_label_requisites_change),
    ) {
        navigateOnChangeData()
    }
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_label_bank),
        destination.bankName
    ))
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_label_bik),
        destination.bankBic
    ))
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_label_corr),
        destination.bankCorr
    ))
}

/**
 * Every cell is always rendered. When `document` or one of its fields is null, the cell shows an
 * empty value instead of being left out.
 */
@Composable
fun RenderInvestor(investor: Investor) {
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_label_fio),
        investor.fullName
    ))
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_label_passport),
        investor.document?.passportId?.toString() ?: ""
    ))
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_label_vidan),
        investor.document?.givenBy ?: ""
    ))
    // The date is formatted only when it is present; a null date skips formatting and falls back
    // to an empty string.
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_label_date_vidan),
        investor.document?.produceDate?.let { AlfaFormatter.formatDate(it) } ?: ""
    ))
    Cell(middle = Middle.MultilineTitleInverse(
        stringResource(R.string.sell_fund_confirmation_label_vidan_code),
        investor.document?.departmentCode ?: ""
    ))
}

/**
 * The continue button is active only while `enabled` is true. The disclaimer tap is forwarded to
 * onDisclaimerClicked through a wrapping lambda.
 */
@Composable
private fun Buttons(enabled: Boolean, onContinueClicked: () -> Unit, onDisclaimerClicked: () -> Unit) {
    VerticalButtonBlock(
        button = ButtonParams(
            ButtonType.RED_WHITE,
            stringResource(R.string.sell_fund_confirmation_continue),
            enabled = enabled
        ),
        onButtonClick = onContinueClicked,
        disclaimerText = stringResource(R.string.sell_fund_confirmation_disclaimer),
        onDisclaimerClick = { onDisclaimerClicked() }
    )
}
