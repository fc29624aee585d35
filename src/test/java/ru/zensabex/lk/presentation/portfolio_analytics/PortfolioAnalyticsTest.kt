/*
 * Signs in, fires the dashboard's analytics action on the main tab's view model and waits up to 30
 * seconds for both the structure and the chart to reach Show. It then checks the asset split and
 * the chart's last net asset value.
 */
package ru.zensabex.lk.presentation.portfolio_analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioStructureFieldState
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/** Analytics, opened from the main tab, split the holdings by asset and chart their value up to today's. */
class PortfolioAnalyticsTest : AppTest() {
    @Test
    fun analyticsFromTheMainTabShowTheStructureAndTheValueHistory() {
        val auth = signIn()
        (auth.tabScreen() as MainFragment).vm<MainViewModel>().action(MainAction.Dashboard.OnAnalyticsClicked)
        val analytics = auth.showing<PortfolioAnalyticsFragment>().vm<PortfolioAnalyticsViewModel>()
        // Both states are read below, so the wait holds until each of them is Show, not just one.
        waitUntil(30_000) {
            analytics.structureViewState.value is PortfolioStructureFieldState.Show && analytics.chartViewState.value is PortfolioChartFieldState.Show
        }

        // bonds: fund 7 whole, 40 % of contract 301, 75 % of contract 302, 85 % of the IIS 303; shares: fund 8 and 60 % of 301
        val assets = (analytics.structureViewState.value as PortfolioStructureFieldState.Show).structure.structure.assetType
        // The list is compared pair by pair, so both the asset types' order and each percent, as
        // an exact Double, must match.
        assertEquals(listOf("Облигации" to 78.13, "Деньги" to 11.89, "Акции" to 9.97), assets.map { it.name to it.percent })
        val chart = analytics.chartViewState.value as PortfolioChartFieldState.Show
        // The chart's last point carries today's value. It is compared within 0.001.
        assertEquals(1_744_750.0, chart.data.last().indicators.netAssetValue.amount, 0.001)
        // The screenshot is taken only once the checks above have passed.
        auth.saveScreen("analytics")
    }
}
