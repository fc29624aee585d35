/*
 * Lays out a position's chart block as a top-to-bottom column: a header with the current values,
 * the chart itself, and an optional period filter row. ChartContentPosition holds no state of its
 * own. It reads everything from PositionChartState and passes the caller's callbacks down
 * unchanged. ChartTopInfo chooses the header from chartBtnIsDynamics and whichever history is
 * present. AverageText draws a legend entry that appears only when the state carries an average
 * price.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.chart

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.chart.chart.ChartComposeBoxed
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsPositionDu
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsYourMoney
import ru.zensabex.lk.charts_common.presentation.filter.ChartBottomInfo
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.position.R
import ru.zensabex.ui.compose.components.indicators.ColorIndicator
import ru.zensabex.ui.compose.components.indicators.IndicatorSize
import ru.zensabex.ui.compose.components.indicators.IndicatorType
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.StaticColors
import ru.zensabex.ui.compose.utils.Styles

/**
 * isFullChart goes to the chart and also decides whether the filter row gets a calendar callback.
 */
@Composable
internal fun ChartContentPosition(
    isFullChart: Boolean,
    state: PositionChartState,
    chipsScrollState: ScrollState,
    onPeriodChanged: (NewDaysPeriod) -> Unit,
    onSettingsClicked: () -> Unit,
    onCalendarClicked: () -> Unit,
    onChartClicked: (ChartOutputData) -> Unit,
    onHideChartClicked: () -> Unit,
    onSwitchCurrencyClicked: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 1. Верхняя часть - информация над графиком.
        ChartTopInfo(
            state = state,
            onSettingsClicked = onSettingsClicked,
            onSwitchCurrencyClicked = onSwitchCurrencyClicked,
        )

        // 2. График.
        ChartComposeBoxed(
            inputData = state.chartData,
            currency = state.chartCurrency.code,
            showInputsOutputs = false,
            isFullChart = isFullChart,
            averagePrice = state.averagePrice,
            onChartPressed = onChartClicked,
        )

        // 3. Нижняя часть - настройка масштаба графика.
        state.activeFilterState?.let {
            // This row is skipped entirely when activeFilterState is null. In full-chart mode the
            // calendar callback is passed as null instead of onCalendarClicked.
            ChartBottomInfo(
                filter = it,
                parentScrollState = chipsScrollState,
                onClick = { period -> onPeriodChanged(period) },
                onCalendarClicked = if (isFullChart.not()) onCalendarClicked else null,
                onFullChartClick = { onHideChartClicked() },
            )
        }
    }
}

@Composable
private fun ChartTopInfo(
    state: PositionChartState,
    onSettingsClicked: () -> Unit,
    onSwitchCurrencyClicked: () -> Unit,
) {
    // The when has no else branch, so the header can render nothing. With chartBtnIsDynamics true
    // but dynamicHistory null, the first branch fails and the second needs false, so no header is
    // drawn; the same happens when chartBtnIsDynamics is null.
    when {
        // The Box lets the average-price legend be drawn on top of the details block, pinned to
        // its bottom-end corner.
        state.chartBtnIsDynamics == true && state.dynamicHistory != null -> Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // takeIf gives a null icon when showSettings is false, so the settings icon is left
            // out.
            ChartDetailsYourMoney(
                data = state.chartDataItem,
                history = state.dynamicHistory,
                title = stringResource(R.string.position_details_indicators_text_title),
                iconRes = R.drawable.ic_settings_24.takeIf { state.showSettings },
                onIconClicked = onSettingsClicked,
                onSwitchCurrencyClicked = onSwitchCurrencyClicked,
            )

            // The legend depends on the same averagePrice value that is passed to the chart, and
            // it appears only in the dynamics header.
            if (state.averagePrice != null) {
                AverageText(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp),
                )
            }
        }

        // Profitability header, used when chartBtnIsDynamics is exactly false and
        // profitabilityHistory is set; it has no average-price legend.
        state.chartBtnIsDynamics == false && state.profitabilityHistory != null -> ChartDetailsPositionDu(
            data = state.chartDataItem,
            history = state.profitabilityHistory,
            title = stringResource(R.string.position_details_tab_profitability_2),
            iconRes = R.drawable.ic_settings_24.takeIf { state.showSettings },
            onIconClicked = onSettingsClicked,
            onSwitchCurrencyClicked = onSwitchCurrencyClicked,
        )
    }
}

@Composable
private fun AverageText(modifier: Modifier) {
    Row(
        modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 16-size dashed-border swatch in the blueberry chart color serves as the legend marker
        // beside the label.
        ColorIndicator(
            color = StaticColors.chart.distinct.blueberry,
            indicatorSize = IndicatorSize.BIG_16,
            type = IndicatorType.DASHED_BORDER,
        )

        // The 2 dp start padding keeps the label from touching the swatch.
        Text(
            modifier = Modifier.padding(start = 2.dp),
            text = stringResource(R.string.position_details_average_price),
            style = Styles.labelSmall,
            color = CC.text.secondary,
        )
    }
}
