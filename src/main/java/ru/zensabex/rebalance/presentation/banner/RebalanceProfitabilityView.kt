/*
 * Renders a dark-themed row of two dense cells for a rebalance advice: a profitability cell whose
 * label depends on whether the advice is for a fund, and the formatted investment amount. Both the
 * info icon and its click handling depend on hasHint, so without a hint no icon is shown and taps
 * are ignored.
 */
package ru.zensabex.rebalance.presentation.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.detail.RebalanceAdvice
import ru.zensabex.lk.LL
import ru.zensabex.rebalance.R
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.dense_cells.DenseCellsRow
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.ThemeDark

@Composable
fun RebalanceProfitabilityView(
    rebalanceAdvice: RebalanceAdvice,
    hasHint: Boolean,
    itemBackground: Color = CC.background.surface,
    onHintClick: ((Hintable.Target) -> Unit)? = null,
) {
    // Funds show a historical profitability label; other products show a forecast label.
    val label = if (rebalanceAdvice.id.isFund) {
        stringResource(R.string.rebalance_historical_profitability)
    } else {
        stringResource(R.string.rebalance_our_forecast)
    }
    // Inline icon variant when the row sits on the default surface background
    val iconRes = if (itemBackground == CC.background.surface) {
        R.drawable.ic_circle_info_inline_16
    } else {
        R.drawable.ic_circle_info_16
    }
    ThemeDark {
        // The click lambda is remembered on hasHint and onHintClick, so the row keeps a stable
        // callback until either changes; it rechecks hasHint and does nothing when onHintClick is
        // null.
        DenseCellsRow(
            values = listOfNotNull(
                Middle.Profitability(
                    label = label,
                    value = rebalanceAdvice.yield.value,
                    currency = rebalanceAdvice.amount.currency,
                    iconRes = iconRes.takeIf { hasHint }
                ),
                Middle.MultilineTitleInverse(
                    title = LL.rebalancing_advice_block_sum_investing,
                    text = AlfaFormatter.money(rebalanceAdvice.amount)
                ),
            ),
            itemBackground = itemBackground,
            onMiddle1IconClicks = remember(hasHint, onHintClick) {
                { if (hasHint) onHintClick?.invoke(it) }
            }
        )
    }
}
