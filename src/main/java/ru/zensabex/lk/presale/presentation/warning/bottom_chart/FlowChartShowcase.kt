/*
 * Draws a header above a boxed chart, and both read the same nullable FlowChartViewState. Chart
 * presses go straight to the caller's onChartClicked.
 */
package ru.zensabex.lk.presale.presentation.warning.bottom_chart

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.chart.chart.ChartComposeBoxed
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsShowcaseFund
import ru.zensabex.lk.charts_common.presentation.details.ChartInfoTopLoadingView
import ru.zensabex.lk.presale.R

@Composable
fun FlowChartShowcase(
    state: FlowChartViewState?,
    onChartClicked: (ChartOutputData) -> Unit,
) {
    Column {
        ChartTopInfo(state)

        // A null state passes null chart data to the chart. Values are labelled with the PRC
        // currency code.
        ChartComposeBoxed(
            state?.chartData,
            Currency.PRC.code,
            false,
            false,
            onChartPressed = onChartClicked,
        )
    }
}

@Composable
private fun ChartTopInfo(state: FlowChartViewState?) {
    // One check covers both a null state and a missing history, and either one shows the loading
    // header. In the else branch Kotlin smart-casts state to non-null.
    if (state?.history == null) {
        ChartInfoTopLoadingView()
    } else {
        // Puts the product name into the localized title string.
        val title = stringResource(
            id = R.string.presale_warning_bottom_chart_product_title,
            state.productName,
        )
        ChartDetailsShowcaseFund(
            state.pressedItem,
            state.history,
            title,
            false,
            null,
            {},
        )
    }
}
