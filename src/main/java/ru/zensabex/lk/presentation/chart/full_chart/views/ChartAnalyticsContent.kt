/*
 * Builds one portfolio chart section as a top-aligned column of three parts, all fed from a single
 * Show state: a money summary header, the chart, and a period filter row. The composable keeps no
 * state of its own. Every user action is passed to the caller's callbacks, and isFullChart
 * switches both the chart mode and whether a calendar handler is given.
 */
package ru.zensabex.lk.presentation.chart.full_chart.views

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.R
import ru.zensabex.lk.chart.chart.ChartComposeBoxed
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsYourMoney
import ru.zensabex.lk.charts_common.presentation.filter.ChartBottomInfo
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState

@Composable
fun ChartAnalyticsContent(
    isFullChart: Boolean,
    state: PortfolioChartFieldState.Show,
    chipsScrollState: ScrollState,
    onPeriodChanged: (NewDaysPeriod) -> Unit,
    onSettingsClicked: () -> Unit,
    onCalendarClicked: () -> Unit,
    onChartClicked: (ChartOutputData) -> Unit,
    onHideChartClicked: () -> Unit,
    onSwitchCurrencyClicked: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The header's icon action goes to onSettingsClicked, not to a separate icon callback.
        ChartDetailsYourMoney(
            data = state.chartDataItem,
            history = state.productMoneyHistory,
            title = stringResource(ru.zensabex.lk.R.string.detail_graph_client),
            iconRes = R.drawable.ic_money_convert_usd_24,
            onIconClicked = onSettingsClicked,
            onSwitchCurrencyClicked = onSwitchCurrencyClicked,
        )
        // Inputs and outputs are always shown, and only the currency code string reaches the
        // chart.
        ChartComposeBoxed(
            inputData = state.chartData,
            currency = state.currency.code,
            showInputsOutputs = true,
            isFullChart = isFullChart,
            onChartPressed = onChartClicked,
        )
        // The calendar handler is null when isFullChart is true. The full-chart button reports to
        // onHideChartClicked.
        ChartBottomInfo(
            filter = state.activeFilterState,
            parentScrollState = chipsScrollState,
            onClick = { onPeriodChanged(it) },
            onCalendarClicked = if (!isFullChart) onCalendarClicked else null,
            onFullChartClick = onHideChartClicked,
        )
    }
}
