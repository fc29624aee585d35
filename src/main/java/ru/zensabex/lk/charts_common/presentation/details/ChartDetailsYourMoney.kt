/*
 * Builds the header above a money chart from the user's chart selection and the points in a
 * ProductMoneyHistory, then passes the result to ChartInfoTopView. A single selected index shows
 * that point's value, gain and yield with its date. A selected range shows the change between two
 * points, coloured by its sign. With no selection, the last point is shown with the caller's icon.
 * When showPays is set, two extra lines come from the point's info: the fund count, and the share
 * price with its date.
 */
package ru.zensabex.lk.charts_common.presentation.details

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.model.portfolio.minus
import ru.zensabex.core.domain.model.product.ProductMoneyHistory
import ru.zensabex.core.domain.model.product.ProductMoneyItem
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.R
import ru.zensabex.ui.compose.utils.cc

@Composable
fun ChartDetailsYourMoney(
    data: ChartOutputData,
    history: ProductMoneyHistory,
    title: String?,
    showPays: Boolean = false,
    @DrawableRes iconRes: Int? = null,
    onIconClicked: () -> Unit = {},
    onSwitchCurrencyClicked: () -> Unit = {},
) {
    val context = LocalContext.current
    val state = when (data) {
        is ChartOutputData.Simple -> {
            // An index outside history.items makes getOrNull return null, and the composable
            // returns without calling ChartInfoTopView, so nothing is drawn.
            val item = history.items.getOrNull(data.index) ?: return
            ChartInfoViewState(
                title = title,
                arrow = null,
                money = item.netAssetValue,
                moneyColor = cc.text.primary,
                iconRes = null,
                dynamicMoney = item.gain,
                dynamicPercent = item.yieldValue,
                dynamicText = stringResource(
                    R.string.na,
                    item.date.format()
                ),
                bottomText1 = if (showPays) getBottomText1(pi = item, context = context) else null,
                bottomText2 = if (showPays) getBottomText2(pi = item, context = context) else null,
            )
        }
        is ChartOutputData.Range -> {
            val from = history.items.getOrNull(data.index1) ?: return
            // Both endpoints must exist, or nothing is drawn; the bottom lines use the later
            // point, to, not the difference.
            val to = history.items.getOrNull(data.index2) ?: return
            // Change of the indicators between the two selected points
            val delta = to.indicators - from.indicators
            val fromDate = from.date.format()
            val toDate = to.date.format()

            // Zero counts as positive, so a delta with amount 0 gets arrow true and the success
            // colour.
            val positive = delta.netAssetValue.amount >= 0
            // The dynamic money and percent are not passed here, so the range is described only by
            // the from–to date text.
            ChartInfoViewState(
                title = title,
                arrow = positive,
                money = delta.netAssetValue,
                moneyColor = if (positive) cc.text.success else cc.text.error,
                iconRes = null,
                dynamicText = stringResource(R.string.from_to, fromDate, toDate),
                bottomText1 = if (showPays) getBottomText1(pi = to, context = context) else null,
                bottomText2 = if (showPays) getBottomText2(pi = to, context = context) else null,
            )
        }
        is ChartOutputData.Empty -> {
            // An empty history draws nothing; this is the only branch that forwards the caller's
            // iconRes.
            val item = history.items.lastOrNull() ?: return
            ChartInfoViewState(
                title = title,
                arrow = null,
                money = item.netAssetValue,
                moneyColor = cc.text.primary,
                dynamicMoney = item.gain,
                dynamicPercent = item.yieldValue,
                iconRes = iconRes,
                bottomText1 = if (showPays) getBottomText1(pi = item, context = context) else null,
                bottomText2 = if (showPays) getBottomText2(pi = item, context = context) else null,
            )
        }
    }
    ChartInfoTopView(
        state = state,
        onIconClicked = onIconClicked,
        onSwitchCurrencyClicked = onSwitchCurrencyClicked,
    )
}

/**
 * Gives null when info or its balance is missing; otherwise the balance is formatted as a fund
 * count.
 */
private fun getBottomText1(pi: ProductMoneyItem, context: Context): String? {
    val balance = pi.info?.balance
    return if (balance != null) {
        AlfaFormatterContext.getFormattedFundCount(balance, context)
    } else {
        null
    }
}

/**
 * Gives text only when info, its date and its share value are all present; if any is missing it
 * gives null.
 */
private fun getBottomText2(pi: ProductMoneyItem, context: Context): String? {
    val date = pi.info?.date?.format()
    val price = pi.info?.shareValue?.format()
    return if (date != null && price != null) {
        context.getString(R.string.share_price_per_date, price, date)
    } else {
        null
    }
}

/**
 * Every date on this header, including the share price date, uses the short-year pattern.
 */
private fun LocalDate.format(): String =
    AlfaFormatter.formatDate(this, DatePattern.DEFAULT_SHORT_YEAR)

private fun Money.format(): String =
    AlfaFormatter.money(this)
