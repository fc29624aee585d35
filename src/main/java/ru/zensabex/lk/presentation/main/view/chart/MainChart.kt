/*
 * Renders the main screen's chart area from a MainChartState. It draws nothing when showChart is
 * false, a full-width 190 dp loading placeholder while the chart field is loading, and the boxed
 * chart once data arrives, labelled with the state's currency code. Chart presses are forwarded to
 * the caller.
 */
package ru.zensabex.lk.presentation.main.view.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.chart.chart.ChartComposeBoxed
import ru.zensabex.lk.chart.chart.ChartLoadingCompose
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.presentation.main.submodels.MainChartState
import ru.zensabex.lk.presentation.main.view.states.ChartFieldState

@Composable
fun MainChart(
  state: MainChartState,
  onChartPressed: (ChartOutputData) -> Unit,
) {
  // Returning before the Column is emitted means a hidden chart takes up no layout space.
  if (!state.showChart) return

  Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Any chartFieldState other than Loading or Show leaves the column empty.
    when (val chartFieldState = state.chartFieldState) {
      is ChartFieldState.Loading ->
        ChartLoadingCompose(
          modifier = Modifier
            .fillMaxWidth(1f)
            .height(190.dp)
        )
      is ChartFieldState.Show ->
        ChartComposeBoxed(
          chartFieldState.data,
          chartFieldState.currency.code,
          true,
          false,
          null,
          onChartPressed = onChartPressed
        )
      else -> {}
    }
  }
}
