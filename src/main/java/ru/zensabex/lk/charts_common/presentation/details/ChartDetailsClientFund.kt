/*
 * Builds the header for a client fund chart from the chart's current selection and the product's
 * money history, then draws it with ChartInfoTopView. The kind of selection decides which history
 * points are read. With no selection it uses the latest point, with a single selection it uses the
 * indexed point, and with a range it uses two indexed points and shows the difference between
 * them. getRevenueText supplies the optional revenue line. A private LocalDate extension formats
 * every date shown with the short-year pattern.
 */
package ru.zensabex.lk.charts_common.presentation.details

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlin.collections.getOrNull
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.portfolio.minus
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.R
import ru.zensabex.ui.compose.utils.CC

@Composable
fun ChartDetailsClientFund(
    data: ChartOutputData,
    history: ProductMoneyHistory,
    title: String,
    fullChart: Boolean,
    @DrawableRes iconRes: Int? = null,
    onIconClicked: () -> Unit = {},
) {
    val viewState = when (data) {
        is ChartOutputData.Empty -> {
            // When the history has no items the composable returns early and draws nothing.
            val item = history.items.lastOrNull()
                ?: return
            val sharePrice = stringResource(
                R.string.share_price_just,
                AlfaFormatter.money(item.netAssetValue),
            )
            val revenueText = getRevenueText(
                history.hasRevenueNetAssetValue,
                item.revenueNetAssetValue
            )
            // In full chart mode the share price and revenue share the first line, separated by
            // three spaces. Otherwise the revenue text, which may be null, goes on the second
            // line.
            ChartInfoViewState(
                title = title,
                dynamicText = stringResource(
                    R.string.na,
                    item.date.format(),
                ),
                arrow = item.yieldValue >= 0,
                money = Money(
                    amount = item.yieldValue,
                    currency = Currency.PRC,
                ),
                moneyColor = CC.text.primary,
                iconRes = iconRes,
                bottomText1 = if (fullChart && revenueText != null) "$sharePrice   $revenueText"
                else sharePrice,
                bottomText2 = if (fullChart) null
                else revenueText
            )
        }
        is ChartOutputData.Simple -> {
            // An index outside the history returns without drawing, so a stale selection cannot
            // throw.
            val item = history.items.getOrNull(data.index)
                ?: return
            val revenueText = getRevenueText(
                history.hasRevenueNetAssetValue,
                item.revenueNetAssetValue
            )
            val sharePrice = stringResource(
                R.string.share_price_just,
                AlfaFormatter.money(item.netAssetValue),
            )
            // This builds the same state as the empty branch except that iconRes is always null.
            // The icon therefore shows only while nothing is selected.
            ChartInfoViewState(
                title = title,
                dynamicText = stringResource(
                    R.string.na,
                    item.date.format(),
                ),
                arrow = item.yieldValue >= 0,
                money = Money(
                    amount = item.yieldValue,
                    currency = Currency.PRC,
                ),
                moneyColor = CC.text.primary,
                iconRes = null,
                bottomText1 = if (fullChart && revenueText != null) "$sharePrice   $revenueText"
                else sharePrice,
                bottomText2 = if (fullChart) null
                else revenueText
            )
        }
        is ChartOutputData.Range -> {
            val firstItem = history.items.getOrNull(data.index1)
                ?: return
            val secondItem = history.items.getOrNull(data.index2)
                ?: return
            // The second point's indicators minus the first's gives the change over the range. For
            // example, a net asset value going from 100 to 90 gives -10, so isPositive is false
            // and the error color is used.
            val diff = secondItem.indicators - firstItem.indicators
            // The arrow and color follow the sign of the net asset value change, while the number
            // displayed is the yield difference.
            val isPositive = diff.netAssetValue.amount >= 0
            ChartInfoViewState(
                title = title,
                arrow = isPositive,
                money = Money(
                    amount = diff.yieldValue,
                    currency = Currency.PRC,
                ),
                moneyColor = if (isPositive) CC.text.success
                else CC.text.error,
                iconRes = null,
                bottomText1 = stringResource(
                    R.string.from_to,
                    firstItem.date.format(),
                    secondItem.date.format(),
                )
            )
        }
    }
    ChartInfoTopView(
        state = viewState,
        onIconClicked = onIconClicked
    )
}

@Composable
fun getRevenueText(
    hasRevenue: Boolean,
    money: Money?
): String? {
    // Returning null drops the revenue text entirely, leaving only the share price.
    if (!hasRevenue) return null
    // A missing or zero revenue, for a product that has revenue, shows the empty-revenue string
    // instead of a formatted zero.
    return if (money == null || !money.isNotZero) {
        stringResource(R.string.revenue_price_empty)
    } else {
        stringResource(
            R.string.revenue_price_has,
            AlfaFormatter.money(money)
        )
    }
}

private fun LocalDate.format(): String {
    return AlfaFormatter.formatDate(this, DatePattern.DEFAULT_SHORT_YEAR)
}
