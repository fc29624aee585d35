/*
 * Draws the balance block of the main chart. With loaded data it hands the data and the state's
 * history to ChartDetailsYourMoney, with no title and a currency-convert icon whose tap calls
 * onShowCurrencyClicked. While loading, it shows two stacked shimmer bars instead.
 */
package ru.zensabex.lk.presentation.main.view.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.details.ChartDetailsYourMoney
import ru.zensabex.lk.presentation.main.view.states.ChartFieldState
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.views.ShimmerItem

@Composable
fun MainChartBalance(
    data: ChartOutputData,
    state: ChartFieldState.Show,
    onShowCurrencyClicked: () -> Unit
) {
    // Inside with(state), history means state.history.
    with(state) {
        // The trailing empty lambda passes an empty block as ChartDetailsYourMoney's last function
        // parameter.
        ChartDetailsYourMoney(
            data = data,
            history = history,
            title = null,
            iconRes = R.drawable.ic_money_convert_usd_24,
            onIconClicked = onShowCurrencyClicked
        ) {}
    }
}

@Composable
fun MainChartBalanceLoading() {
    // The minimum height equals the content, 28 + 4 + 16 = 48dp, plus 14 + 16 = 30dp of vertical
    // padding, which gives 78dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 78.dp)
            .padding(start = 16.dp, end = 16.dp, top = 14.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShimmerItem(width = 184.dp, height = 28.dp)
        Space(4.dp)
        ShimmerItem(width = 184.dp, height = 16.dp)
    }
}
