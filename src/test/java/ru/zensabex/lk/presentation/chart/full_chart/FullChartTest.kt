/*
 * Opens the full-screen chart three ways: from the main tab, from a strategy's chart link and from
 * a fund's chart link. Each time the fullChart helper finds the container activity the app
 * started, along with its chart view model. The portfolio case picks a 30-day period and checks
 * the reloaded data. The link cases open a product's detail screen, wait for its history to load
 * and check the link's days. They then go full screen and wait for the product state in the full
 * chart's view model. The 30-second waits cover loading from the stub server.
 */
package ru.zensabex.lk.presentation.chart.full_chart

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.openStarted
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.ProductDetailFragment
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.getFragmentFactory

/** The full-screen chart, of the portfolio from the main tab's chart and of a strategy or a fund from a chart link. */
class FullChartTest : AppTest() {
    /** The full chart the activity started, opened as the system would. */
    private fun AuthActivity.fullChart(): Pair<FragmentContainerActivity, FullChartViewModel> {
        // The predicate accepts only a container whose fragment factory builds a
        // FullChartComposeFragment, so some other container activity can't be taken for the chart.
        val chart = openStarted(this, FragmentContainerActivity::class.java) { it.getFragmentFactory()?.createFragment() is FullChartComposeFragment }
        // The activity is returned for saving the screen, and the view model for sending actions.
        return chart to chart.showing<FullChartComposeFragment>().vm<FullChartViewModel>()
    }

    @Test
    fun theMainTabsChartOpensInFullAndAPickedPeriodReloadsIt() {
        val auth = signIn()
        (auth.tabScreen() as MainFragment).vm<MainViewModel>().action(MainAction.ChartAction.ShowFullChart)
        val (screen, chart) = auth.fullChart()
        // The same state holder is read before and after the period change.
        val state = chart.analyticsViewState!!
        waitUntil(30_000) { state.value is PortfolioChartFieldState.Show }

        chart.action(FullChartViewAction.OnPeriodChanged(NewDaysPeriod.Days(30)))
        // The test waits on the selected period, not just on Show, because the Show state for the
        // default period is already there.
        waitUntil(30_000) { (state.value as? PortfolioChartFieldState.Show)?.activeFilterState?.selectedPeriod == NewDaysPeriod.Days(30) }
        val month = state.value as PortfolioChartFieldState.Show
        // The 30-day period yields 31 points, and the last point's net asset value is 1 744 750.
        assertEquals(31, month.data.size)
        assertEquals(1_744_750.0, month.data.last().indicators.netAssetValue.amount, 0.001)
        screen.saveScreen("full-chart")
    }

    @Test
    fun aChartLinkOpensTheStrategysChartOverItsDaysAndThenInFull() {
        val auth = signIn("ru.zensabex.lk://chart?days=30&strategyId=11")
        val details = auth.showing<ProductDetailFragment>().vm<ClientProductDetailViewModelV3>()
        fun shown() = details.chartViewState.value as? ClientProductChartStateV3.Show
        // Loading must be over and the strategy's DU history present before the period is read.
        waitUntil(30_000) { shown()?.run { !loading && productDuHistory != null } == true }
        // the yield of the client's contract's strategy over the link's last 30 days
        assertEquals(30, shown()!!.productPeriod!!.daysBetween)

        details.action(ClientProductDetailViewActionV3.ChartAction.ShowFullScreen)
        val (screen, chart) = auth.fullChart()
        // The full chart loads its own product state, separately from the detail screen's state.
        waitUntil(30_000) { (chart.clientProductViewState!!.value as? ClientProductChartStateV3.Show)?.productDuHistory != null }
        screen.saveScreen("full-chart-strategy")
    }

    @Test
    fun aChartLinkOpensTheFundsChartOverItsDaysAndThenInFull() {
        val auth = signIn("ru.zensabex.lk://chart?days=90&fundId=8")
        val details = auth.showing<ProductDetailFragment>().vm<ClientProductDetailViewModelV3>()
        fun shown() = details.chartViewState.value as? ClientProductChartStateV3.Show
        // For a fund, the test waits for the fund history instead of the DU history.
        waitUntil(30_000) { shown()?.run { !loading && productFundHistory != null } == true }
        // the fund's unit value over the link's last 90 days, under the name the main tab gives it
        assertEquals(90 to "Фонд акций", shown()!!.run { productPeriod!!.daysBetween to shortClientProduct.displayName })

        details.action(ClientProductDetailViewActionV3.ChartAction.ShowFullScreen)
        val (screen, chart) = auth.fullChart()
        // A fund's full chart counts as loaded once its chart data is non-empty.
        waitUntil(30_000) { (chart.clientProductViewState!!.value as? ClientProductChartStateV3.Show)?.chartData?.isNotEmpty() == true }
        screen.saveScreen("full-chart-fund")
    }
}
