/*
 * Builds the header shown above a quotation chart from the chart's current selection and the
 * product's quotation history, then passes the resulting ChartInfoViewState to ChartInfoTopView.
 * Each ChartOutputData case looks up items of history.items by index; when a needed item is
 * missing, the composable returns early and draws nothing. Every amount is wrapped as Money in
 * Currency.PRC.
 */
package ru.zensabex.lk.charts_common.presentation.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.R
import ru.zensabex.ui.compose.utils.CC

@Composable
internal fun ChartDetailsShowcaseDu(
    data: ChartOutputData,
    history: ProductQuotationHistory,
    title: String,
    iconRes: Int? = null,
    onIconClicked: () -> Unit = {},
) {
    val state = when (data) {
        is ChartOutputData.Empty -> {
            // With no selection the latest history value is shown, and only this case passes
            // iconRes into the state.
            val item = history.items.lastOrNull() ?: return
            ChartInfoViewState(
                title = title,
                money = Money(item.value.amount, Currency.PRC),
                arrow = item.value.amount >= 0,
                moneyColor = CC.text.primary,
                iconRes = iconRes,
            )
        }
        is ChartOutputData.Simple -> {
            val item = history.items.getOrNull(data.index) ?: return
            ChartInfoViewState(
                title = title,
                money = Money(item.value.amount, Currency.PRC),
                arrow = item.value.amount >= 0,
                dynamicText = stringResource(R.string.na, item.date.format()),
                moneyColor = CC.text.primary,
            )
        }
        is ChartOutputData.Range -> {
            // Both ends must exist; diff is end minus start, so 10.0 then 12.5 gives 2.5, which is
            // non-negative and sets the arrow flag and the success colour.
            val item1 = history.items.getOrNull(data.index1) ?: return
            val item2 = history.items.getOrNull(data.index2) ?: return
            val diff = item2.value.amount - item1.value.amount
            val date1 = item1.date
            val date2 = item2.date
            ChartInfoViewState(
                title = title,
                arrow = diff >= 0,
                money = Money(diff, Currency.PRC),
                moneyColor = if (diff >= 0) CC.text.success else CC.text.error,
                dynamicText = stringResource(R.string.from_to, date1.format(), date2.format()),
            )
        }
    }
    ChartInfoTopView(
        state = state,
        onIconClicked = onIconClicked,
    )
}

/**
 * All dates in the header text use the default short-year pattern.
 */
private fun LocalDate.format(): String {
    return AlfaFormatter.formatDate(this, DatePattern.DEFAULT_SHORT_YEAR)
}
