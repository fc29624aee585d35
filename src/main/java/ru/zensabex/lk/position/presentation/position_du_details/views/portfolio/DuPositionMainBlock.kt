/*
 * Renders the main block of a managed position as a column of cells: assessed value, financial
 * result with yield, a bond's accrued coupon, unit count, blocked units and purchase and current
 * prices. Most values come first from the position's entry for the given currency in
 * positionByCurrency and fall back to the position's own totals. The purchase and current price
 * cells have no fallback and appear only when that entry holds them. The coupon and blocked-unit
 * cells are also shown only when their data is present.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.portfolio

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.domain.model.assets.DetailType
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right

@Composable
fun DuPositionMainBlock(position: Position, currency: Currency) {
    // If positionByCurrency has no entry for this currency, or the entry's amount is null, the
    // position-wide currentAmount is shown instead.
    val amount = position.positionByCurrency[currency]?.currentAmount
        ?: position.currentAmount
    Cell(
        middle = Middle.Title(
            title = stringResource(id = R.string.assessed_value),
        ),
        right = Right.Value(
            value = AlfaFormatter.money(amount),
        ),
    )

    val gain = position.positionByCurrency[currency]?.gainMoney
        ?: position.gain
    // Yield falls back twice and ends at 0.0, so a position with no yield at all is drawn with the
    // positive status.
    val yield = position.positionByCurrency[currency]?.yieldValue
        ?: position.yield
        ?: 0.0
    // Zero yield counts as positive, because the check is yield >= 0.
    Cell(
        middle = Middle.MultilineTitle(
            title = stringResource(id = R.string.position_details_fin_result_1),
            subtitle = stringResource(id = R.string.position_details_fin_result_2),
        ),
        right = Right.Value(
            value = AlfaFormatter.moneyYield(gain, yield),
            valueStatus = if (yield >= 0) CellRightStatus.Positive else CellRightStatus.Negative
        )
    )

    // The coupon cell needs both a bond asset class and a non-null amount; the per-currency detail
    // is preferred over the detail's own amount.
    position.getDetail(DetailType.ACI)?.let { aci ->
        val displayAci = aci.detailsByCurrency?.get(currency)?.currentAmount ?: aci.currentAmount
        if (position.assetClass.isBond && displayAci != null) {
            Cell(
                middle = Middle.Title(title = stringResource(id = R.string.position_details_bonds_coupon_money)),
                right = Right.Value(value = AlfaFormatter.money(displayAci)),
            )
        }
    }

    // Any asset class not listed gets an empty title, but the count cell below is still drawn.
    val typeTitle = when {
        position.assetClass.isStock -> stringResource(id = R.string.position_details_numbers_of_stock)
        position.assetClass.isBond -> stringResource(id = R.string.position_details_numbers_of_bonds)
        position.assetClass.isShare -> stringResource(id = R.string.position_details_numbers_of_pays)
        position.assetClass.isStructuralNote
            || position.assetClass.isDepositaryReceipt -> stringResource(id = R.string.position_details_numbers_of_items)

        else -> ""
    }
    Cell(
        middle = Middle.Title(
            title = typeTitle,
        ),
        right = Right.Value(
            value = AlfaFormatterContext.formatCount(position.count, LocalContext.current),
        ),
    )

    // This cell has only a middle part, with a lock icon and no right-hand value.
    position.anyBlockedDetails?.count?.let { countBlocked ->
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(id = R.string.position_details_blocked_items),
                text = AlfaFormatterContext.formatCount(countBlocked, LocalContext.current),
                iconRes = R.drawable.ic_lock_16,
            ),
        )
    }

    // Unlike the amounts above, the prices have no position-wide fallback.
    position.positionByCurrency[currency]?.purchasePrice?.let {
        Cell(
            middle = Middle.Title(
                title = stringResource(id = R.string.position_details_buy_price_lbl),
            ),
            right = Right.Value(
                value = AlfaFormatter.money(it),
            )
        )
    }

    position.positionByCurrency[currency]?.currentPrice?.let {
        Cell(
            middle = Middle.Title(
                title = stringResource(id = R.string.position_details_current_price_lbl),
            ),
            right = Right.Value(
                value = AlfaFormatter.money(it),
            )
        )
    }
}
