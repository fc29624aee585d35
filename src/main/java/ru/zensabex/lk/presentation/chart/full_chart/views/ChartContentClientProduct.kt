/*
 * Lays out a client product chart as a vertical column: a header with details and a title, the
 * chart, then a period filter row. Everything shown comes from the
 * `ClientProductChartStateV3.Show` argument. User actions leave only through the callback
 * parameters, and no state is held here.
 */
package ru.zensabex.lk.presentation.chart.full_chart.views

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.R
import ru.zensabex.lk.chart.chart.ChartComposeBoxed
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsClientFund
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsShowcaseDu
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsYourMoney
import ru.zensabex.lk.charts_common.presentation.filter.ChartBottomInfo
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3

@Composable
fun ChartContentClientProduct(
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
    Column {
        ChartTopInfo(
            show = state,
            onSettingsClicked = onSettingsClicked,
            onSwitchCurrencyClicked = onSwitchCurrencyClicked,
        )

        // The chart always shows inputs and outputs and receives only the currency code. Each
        // `ChartOutputData` that the trailing lambda gets is passed straight to `onChartClicked`.
        ChartComposeBoxed(
            inputData = state.chartData,
            currency = state.chartCurrency.code,
            showInputsOutputs = true,
            isFullChart = isFullChart,
        ) {
            onChartClicked(it)
        }

        // The bottom filter row is drawn only when a filter is active. With a null filter, the
        // column ends under the chart.
        state.activeFilterState?.let {
            ChartBottomInfo(
                filter = it,
                parentScrollState = chipsScrollState,
                onClick = onPeriodChanged,
                // The calendar is only offered outside the full-screen chart
                onCalendarClicked = onCalendarClicked.takeIf { !isFullChart },
                onFullChartClick = onHideChartClicked,
            )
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

    // The title follows the checks in order, so the your-money flag wins over `isFund`. For
    // example, `chartBtnIsYourMoney` true with `isFund` true gives `detail_graph_client`.
    val typeLabel = stringResource(
        when {
            show.chartBtnIsYourMoney -> R.string.detail_graph_client
            show.isFund -> R.string.detail_graph_product_fund
            else -> R.string.detail_graph_product_contract
        }
    )

    // Each branch needs both the mode flag and its matching history. If the history for the
    // selected mode is null, no header is drawn at all. When both product histories are present,
    // the Du header is used.
    if (show.chartBtnIsYourMoney && show.userMoneyHistory != null) {
        ChartDetailsYourMoney(
            data = chartDataItem,
            history = show.userMoneyHistory,
            title = typeLabel,
            showPays = show.withShares,
            iconRes = R.drawable.ic_settings_24,
            onIconClicked = onSettingsClicked,
            onSwitchCurrencyClicked = onSwitchCurrencyClicked,
        )
    } else if (!show.chartBtnIsYourMoney && show.productDuHistory != null) {
        ChartDetailsShowcaseDu(
            data = chartDataItem,
            history = show.productDuHistory,
            title = typeLabel,
            iconRes = R.drawable.ic_settings_24,
            onIconClicked = onSettingsClicked,
        )
    } else if (!show.chartBtnIsYourMoney && show.productFundHistory != null) {
        // This composable gets no `isFullChart`, so `fullChart` is passed as true in every case.
        ChartDetailsClientFund(
            data = chartDataItem,
            history = show.productFundHistory,
            title = typeLabel,
            fullChart = true,
            iconRes = R.drawable.ic_settings_24,
            onIconClicked = onSettingsClicked,
        )
    }
}
