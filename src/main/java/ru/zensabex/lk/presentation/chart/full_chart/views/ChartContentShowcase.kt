/*
 * Draws a showcase chart card as a top-to-bottom stack: a yield header, the chart, and an optional
 * row of period filters. ChartContentShowcase reads everything from one AdsChartFieldState.Show
 * and passes each user action to its callback parameters. ChartTopInfo chooses between the fund
 * and the DU details block by the ad type. The isFullChart flag goes to every part of the card.
 */
package ru.zensabex.lk.presentation.chart.full_chart.views

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.R
import ru.zensabex.lk.chart.chart.ChartComposeBoxed
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsShowcaseDu
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsShowcaseFund
import ru.zensabex.lk.charts_common.presentation.filter.ChartBottomInfo
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays
import ru.zensabex.lk.presentation.showcase_detail.view.AdsChartFieldState

@Composable
fun ChartContentShowcase(
    isFullChart: Boolean,
    state: AdsChartFieldState.Show,
    chipsScrollState: ScrollState,
    onPeriodChanged: (NewDaysPeriod) -> Unit,
    onSettingsClicked: () -> Unit,
    onCalendarClicked: () -> Unit,
    onChartClicked: (ChartOutputData) -> Unit,
    onHideChartClicked: () -> Unit,
) {

    Column (
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        ChartTopInfo(
            show = state,
            isFullChart = isFullChart,
            onSettingsClicked = onSettingsClicked,
        )

        // The chart always gets the PRC currency code, not state.currency, and inputs and outputs
        // are hidden.
        ChartComposeBoxed(
            inputData = state.chartData,
            currency = Currency.PRC.code,
            showInputsOutputs = false,
            isFullChart = isFullChart,
            onChartPressed = onChartClicked,
        )

        // The filter row appears only when filterState is non-null. In full-chart mode the
        // calendar callback is passed as null.
        state.filterState?.let { filterState ->

            ChartBottomInfo(
                filter = filterState,
                parentScrollState = chipsScrollState,
                onClick = { period -> onPeriodChanged(period) },
                onCalendarClicked = if (!isFullChart) onCalendarClicked else null,
                onFullChartClick = { onHideChartClicked() },
            )

        }

    }

}

@Composable
private fun ChartTopInfo(
    show: AdsChartFieldState.Show,
    isFullChart: Boolean,
    onSettingsClicked: (() -> Unit)?,
) {

    // If there is no history, the composable returns early and the header draws nothing.
    val quotationHistory = show.history ?: return
    val chartDataItem = show.chartDataItem
    // The header title is a formatted string that includes the currency symbol from the state.
    val chartInnerParamsText = stringResource(
        id = R.string.history_yield,
        show.currency.symbol,
    )

    // Ads with isPif get the fund block, which also takes the full-chart flag. Other ads get the
    // DU block. A null settings callback becomes an empty handler.
    if (show.ads.type.isPif) {

        ChartDetailsShowcaseFund(
            data = chartDataItem,
            history = quotationHistory,
            title = chartInnerParamsText,
            fullChart = isFullChart,
            onIconClicked = onSettingsClicked ?: {},
        )

    } else {

        ChartDetailsShowcaseDu(
            data = chartDataItem,
            history = quotationHistory,
            title = chartInnerParamsText,
            onIconClicked = onSettingsClicked ?: {},
        )

    }

}
