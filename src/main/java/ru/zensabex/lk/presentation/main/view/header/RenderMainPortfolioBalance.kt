/*
 * Picks the portfolio balance header for the current ClientPortfolioState. While loading it shows
 * a placeholder. Once shown, it displays the net asset value, gain and yield for the selected
 * display currency in ChartInfoTopView. Any other state renders nothing.
 */
package ru.zensabex.lk.presentation.main.view.header

import androidx.compose.runtime.Composable

import ru.zensabex.lk.R
import ru.zensabex.lk.charts_common.presentation.details.ChartInfoTopView
import ru.zensabex.lk.charts_common.presentation.details.ChartInfoViewState
import ru.zensabex.lk.presentation.main.view.chart.MainChartBalanceLoading
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.ui.compose.utils.CC

@Composable
fun RenderMainPortfolioBalance(
  state: ClientPortfolioState,
  onNextCurrencyClicked: () -> Unit,
  onSwitchCurrencyClicked: () -> Unit,
) {

  when (state) {
    is ClientPortfolioState.Loading -> {
      MainChartBalanceLoading()
    }
    is ClientPortfolioState.Show -> {
      // The indicators are looked up by displayCurrency, so a change of currency updates all three
      // figures together.
      val indicators = state.dashboard.getIndicatorBy(state.displayCurrency)

      // A tap on the icon goes to onNextCurrencyClicked, while the switch callback is passed
      // through unchanged.
      ChartInfoTopView(
        state = ChartInfoViewState(
          null,
          money = indicators.netAssetValue,
          moneyColor = CC.text.primary,
          iconRes = R.drawable.ic_money_convert_usd_24,
          dynamicMoney = indicators.gain,
          dynamicPercent = indicators.yieldValue
        ),
        onSwitchCurrencyClicked = onSwitchCurrencyClicked,
        onIconClicked = onNextCurrencyClicked
      )
    }
    else -> {}
  }
}
