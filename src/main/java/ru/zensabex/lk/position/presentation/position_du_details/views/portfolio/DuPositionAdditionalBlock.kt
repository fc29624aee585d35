/*
 * Renders up to six optional value rows for a position: asset growth, ACI, coupons, amortization,
 * dividends and share income, in that order. Each row appears only when its detail exists and
 * yields a non-null amount. Each row prefers the figure recorded for the selected currency and
 * falls back to the detail's own figure. The ACI and amortization rows can show an info icon, and
 * a tap hands the hint text and the tapped target back through onIconClicked, so the caller
 * decides how to present the hint.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.portfolio

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.LL
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.domain.model.assets.DetailType
import ru.zensabex.lk.position.domain.model.assets.Position
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.Hintable

@Composable
internal fun DuPositionAdditionalBlock(
    position: Position,
    currency: Currency,
    onIconClicked: (String, Hintable.Target) -> Unit
) {

    // The per-currency gainMoney is used when both the map entry and its value are non-null;
    // otherwise the detail's gain is used, and if that is also null the row is skipped because
    // also never runs.
    position.getDetail(DetailType.ISIN)?.let {
        it.detailsByCurrency?.get(currency)?.gainMoney ?: it.gain
    }?.also { gainMoney ->
        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.position_details_actives_increase)
            ),
            right = Right.Value(AlfaFormatter.money(gainMoney)),
            divider = true
        )
    }

    position.getDetail(DetailType.ACI)?.let {
        it.detailsByCurrency?.get(currency)?.gainMoney ?: it.gain
    }?.also { gainMoney ->

        val aciText = LL.aci_hint_text

        // The info icon is shown only when the hint text is non-empty, but the click handler is
        // attached either way and forwards that text with the target supplied by the cell.
        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.position_details_nkd)
            ),
            right = Right.Value(
                value = AlfaFormatter.money(gainMoney),
                iconRes = if (aciText.isNotEmpty()) R.drawable.ic_circle_info_16 else null
            ),
            onRightIconClick = {
                onIconClicked(aciText, it)
            },
            divider = true
        )
    }

    // Coupons, amortization, dividends and share income read currentAmount rather than gainMoney,
    // with the same per-currency fallback.
    position.getDetail(DetailType.COUPON)?.let {
        it.detailsByCurrency?.get(currency)?.currentAmount ?: it.currentAmount
    }?.also { amount ->
        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.position_details_coupons)
            ),
            right = Right.Value(AlfaFormatter.money(amount)),
            divider = true
        )
    }

    position.getDetail(DetailType.AMORTIZATION)?.let {
        it.detailsByCurrency?.get(currency)?.currentAmount ?: it.currentAmount
    }?.also { amount ->

        val amortizationSumText = LL.amortization_sum_hint_text

        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.position_details_amortization)
            ),
            right = Right.Value(
                value = AlfaFormatter.money(amount),
                iconRes = if (amortizationSumText.isNotEmpty()) R.drawable.ic_circle_info_16 else null
            ),
            onRightIconClick = {
                onIconClicked(amortizationSumText, it)
            },
            divider = true
        )
    }

    // The last two rows pass divider = false, so no separator is drawn after dividends or share
    // income, even when both appear.
    position.getDetail(DetailType.DIVIDEND)?.let {
        it.detailsByCurrency?.get(currency)?.currentAmount ?: it.currentAmount
    }?.also { amount ->
        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.position_details_dividends)
            ),
            right = Right.Value(AlfaFormatter.money(amount)),
            divider = false
        )
    }

    position.getDetail(DetailType.SHARE_INCOME)?.let {
        it.detailsByCurrency?.get(currency)?.currentAmount ?: it.currentAmount
    }?.also { amount ->
        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.position_details_shares)
            ),
            right = Right.Value(AlfaFormatter.money(amount)),
            divider = false
        )
    }
}
