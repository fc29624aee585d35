/*
 * Renders the chart block of a product details screen from a Show state: a header, the chart, and
 * a period filter row below it. ClientProductChartContent draws this only when the state reports
 * data, and passes the screen's callbacks down to the child composables. ChartTopInfo picks the
 * header's title and one of three detail headers from the state's flags and histories. isFullChart
 * sets the chart's full mode and withholds the calendar callback.
 */
package ru.zensabex.lk.presentation.details.views.details

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.chart.chart.ChartComposeBoxed
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsClientFund
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsShowcaseDu
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsYourMoney
import ru.zensabex.lk.charts_common.presentation.filter.ChartBottomInfo
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3
import ru.zensabex.lk.R

@Composable
fun ClientProductChartContent(
    isFullChart: Boolean,
    state: ClientProductChartStateV3.Show,
    chipsScrollState: ScrollState,
    onPeriodChanged: (NewDaysPeriod) -> Unit,
    onSettingsClicked: () -> Unit,
    onCalendarClicked: () -> Unit,
    onChartClicked: (ChartOutputData) -> Unit,
    onHideChartClicked: () -> Unit,
    onSwitchCurrencyClicked: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When hasAnyData is false, the Column stays empty and nothing is drawn.
        if (state.hasAnyData) {
            ChartTopInfo(state, onSettingsClicked, onSwitchCurrencyClicked)

            ChartComposeBoxed(
                state.chartData,
                state.chartCurrency.code,
                true,
                isFullChart,
                onChartPressed = onChartClicked,
            )
            // The period filter row appears only when an active filter state exists.
            state.activeFilterState?.let {
                ChartBottomInfo(
                    it,
                    parentScrollState = chipsScrollState,
                    onClick = onPeriodChanged,
                    onCalendarClicked = if (isFullChart) null else onCalendarClicked,
                    onFullChartClick = onHideChartClicked,
                )
            }
        }
    }
}

@Composable
private fun ChartTopInfo(
    show: ClientProductChartStateV3.Show,
    onSettingsClicked: () -> Unit,
    onSwitchCurrencyClicked: () -> Unit,
) {
    val chartDataItem = show.chartDataItem
    // The title is chosen in order: your-money first, then fund, else contract. For example, if
    // chartBtnIsYourMoney and isFund are both true, the client title is used.
    val title = stringResource(
        when {
            show.chartBtnIsYourMoney -> R.string.detail_graph_client
            show.isFund -> R.string.detail_graph_product_fund
            else -> R.string.detail_graph_product_contract
        }
    )
    // Copying the histories into locals lets the null checks below smart-cast them to non-null.
    val userMoneyHistory = show.userMoneyHistory
    val productDuHistory = show.productDuHistory
    val productFundHistory = show.productFundHistory
    // The first matching branch wins. Without your-money, a Du history takes precedence over a
    // fund history. With your-money set but userMoneyHistory null, the other branches cannot match
    // because they require !chartBtnIsYourMoney, so no header is shown.
    when {
        show.chartBtnIsYourMoney && userMoneyHistory != null -> {
            ChartDetailsYourMoney(
                data = chartDataItem,
                history = userMoneyHistory,
                title = title,
                showPays = show.withShares,
                iconRes = R.drawable.ic_settings_24,
                onIconClicked = onSettingsClicked,
                onSwitchCurrencyClicked = onSwitchCurrencyClicked,
            )
        }
        !show.chartBtnIsYourMoney && productDuHistory != null -> {
            ChartDetailsShowcaseDu(
                data = chartDataItem,
                history = productDuHistory,
                title = title,
                iconRes = R.drawable.ic_settings_24,
                onIconClicked = onSettingsClicked,
            )
        }
        !show.chartBtnIsYourMoney && productFundHistory != null -> {
            // fullChart is always false here, whatever isFullChart the parent received.
            ChartDetailsClientFund(
                data = chartDataItem,
                history = productFundHistory,
                title = title,
                fullChart = false,
                iconRes = R.drawable.ic_settings_24,
                onIconClicked = onSettingsClicked,
            )
        }
        else -> {
            //ничего не показываем
        }
    }
}
