/*
 * Builds the header state for a chart of percentage values and renders it through
 * ChartInfoTopView. The kind of chart selection picks the content: with no selection it shows the
 * latest point, with one selected point it shows that point's value and date, and with a range it
 * shows the change between two points and their dates. If a needed point is not in history,
 * nothing is drawn.
 */
package ru.zensabex.lk.charts_common.presentation.details

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.product.SimplePoints
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.R
import ru.zensabex.ui.compose.utils.CC

@Composable
fun ChartDetailsPositionDu(
    data: ChartOutputData,
    history: SimplePoints,
    title: String,
    @DrawableRes iconRes: Int? = null,
    onIconClicked: () -> Unit = {},
    onSwitchCurrencyClicked: () -> Unit = {},
) {
    val viewState = when (data) {
        is ChartOutputData.Empty -> {
            // With no selection the latest point is shown; an empty history returns early, so no
            // header is composed.
            history.items.lastOrNull()?.let { selectedPoint ->
                ChartInfoViewState(
                    arrow = selectedPoint.value >= 0,
                    money = Money(selectedPoint.value, Currency.PRC),
                    moneyColor = CC.text.primary,
                    title = title,
                    iconRes = iconRes,
                )
            } ?: return
        }
        is ChartOutputData.Simple -> {
            // getOrNull keeps an index outside history from throwing; the composable then returns
            // without drawing anything.
            history.items.getOrNull(data.index)?.let { selectedPoint ->
                ChartInfoViewState(
                    arrow = selectedPoint.value >= 0,
                    money = Money(selectedPoint.value, Currency.PRC),
                    moneyColor = CC.text.primary,
                    dynamicText = stringResource(R.string.na, format(selectedPoint.date)),
                    title = title,
                )
            } ?: return
        }
        is ChartOutputData.Range -> {
            val selectedPoint1 = history.items.getOrNull(data.index1) ?: return
            val selectedPoint2 = history.items.getOrNull(data.index2) ?: return

            // The result is the second point minus the first, so values 2.5 then 1.0 give -1.5, a
            // down arrow and error colour; zero counts as growth.
            val delta = selectedPoint2.value - selectedPoint1.value
            ChartInfoViewState(
                arrow = delta >= 0,
                money = Money(delta, Currency.PRC),
                moneyColor = if (delta >= 0) CC.text.success else CC.text.error,
                dynamicText = stringResource(
                    R.string.from_to,
                    format(selectedPoint1.date),
                    format(selectedPoint2.date)
                ),
                title = title,
            )
        }
    }

    ChartInfoTopView(viewState, onIconClicked, onSwitchCurrencyClicked)
}

/**
 * Gives both the single-date and range captions the same short-year date format.
 */
private fun format(date: LocalDate): String {
    return AlfaFormatter.formatDate(date, DatePattern.DEFAULT_SHORT_YEAR)
}
