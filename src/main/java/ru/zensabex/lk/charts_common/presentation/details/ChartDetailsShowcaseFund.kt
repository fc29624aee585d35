/*
 * Builds the info header shown above a fund's quotation chart from the chart's selection state and
 * the quotation history, then passes it to ChartInfoTopView. With no selection it describes the
 * latest quotation. A single selected point describes that quotation. A selected range shows the
 * percent change in quotation value between its two ends. If the quotation it needs is missing,
 * the function returns before drawing anything.
 */
package ru.zensabex.lk.charts_common.presentation.details

import androidx.annotation.DrawableRes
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
fun ChartDetailsShowcaseFund(
    data: ChartOutputData,
    history: ProductQuotationHistory,
    title: String,
    fullChart: Boolean,
    @DrawableRes iconRes: Int? = null,
    onIconClicked: () -> Unit = {},
) {
    val details = when (data) {
        is ChartOutputData.Empty -> {
            // An empty history returns from the composable here, so no header is emitted at all.
            val quotation = history.items.lastOrNull() ?: return
            val rate = quotation.yieldValue
            val shareValue = stringResource(R.string.share_price_just, AlfaFormatter.money(quotation.value))
            // When this is null, bottomText1 shows only the share price and bottomText2 is null.
            // In full-chart mode both values share one line; otherwise they take separate lines.
            val revenueValue = getRevenueText(history.hasRevenueNetAssetValue, quotation.revenueNetAssetValue)
            ChartInfoViewState(
                title = title,
                dynamicText = stringResource(R.string.na, quotation.date.format()),
                arrow = rate >= 0.0,
                money = Money(rate, Currency.PRC),
                moneyColor = CC.text.primary,
                iconRes = iconRes,
                bottomText1 = if (fullChart && revenueValue != null) "$shareValue   $revenueValue" else shareValue,
                bottomText2 = if (fullChart) null else revenueValue
            )
        }
        is ChartOutputData.Simple -> {
            // An index outside the history draws nothing. Unlike the Empty case, no iconRes is
            // passed here.
            val quotation = history.items.getOrNull(data.index) ?: return
            val rate = quotation.yieldValue
            val shareValue = stringResource(R.string.share_price_just, AlfaFormatter.money(quotation.value))
            val revenueValue = getRevenueText(history.hasRevenueNetAssetValue, quotation.revenueNetAssetValue)
            ChartInfoViewState(
                title = title,
                dynamicText = stringResource(R.string.na, quotation.date.format()),
                arrow = rate >= 0.0,
                money = Money(rate, Currency.PRC),
                moneyColor = CC.text.primary,
                bottomText1 = if (fullChart && revenueValue != null) "$shareValue   $revenueValue" else shareValue,
                bottomText2 = if (fullChart) null else revenueValue
            )
        }
        is ChartOutputData.Range -> {
            val quotationFrom = history.items.getOrNull(data.index1) ?: return
            val quotationTo = history.items.getOrNull(data.index2) ?: return
            // The range uses quotation values, not yields. For example, values 100 and 110 give a
            // change of (110 − 100) / 100 × 100 = 10 percent. A start value of 0 yields 0 instead
            // of dividing by zero.
            val rateFrom = quotationFrom.value.amount
            val rateTo = quotationTo.value.amount
            // Percent change between the two selected quotations
            val change = if (rateFrom == 0.0) 0.0 else (rateTo - rateFrom) / rateFrom * 100
            // Only the range case colours the figure green or red by its sign. The point cases
            // always use the primary text colour.
            ChartInfoViewState(
                title = title,
                dynamicText = null,
                arrow = change >= 0.0,
                money = Money(change, Currency.PRC),
                moneyColor = if (change >= 0.0) CC.text.success else CC.text.error,
                bottomText1 = stringResource(R.string.from_to, quotationFrom.date.format(), quotationTo.date.format())
            )
        }
    }
    ChartInfoTopView(details, onIconClicked = onIconClicked)
}

/**
 * All dates in the header use the default short-year pattern.
 */
private fun LocalDate.format(): String = AlfaFormatter.formatDate(this, DatePattern.DEFAULT_SHORT_YEAR)
