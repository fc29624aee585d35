package ru.zensabex.lk.presentation.portfolio_analytics

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.domain.interactor.OnLoginSuccessInteractor
import ru.zensabex.lk.presentation.chart.full_chart.FullChartViewModelStore
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioStructureFieldState

/** Job 24: portfolio analytics shows the structure of what the client holds and the history of its value. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class PortfolioAnalyticsTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() {
        // the chart's view model outlives this one in the app's store (the full chart shares it)
        FullChartViewModelStore.clear()
        env.stop()
    }

    @Test
    fun theStructureSplitsTheHoldingsByAssetAndTheChartEndsAtTheirValue() {
        // signed in, the app sets up the client's period filter from their reporting settings
        env.signIn().let { runBlocking { OnLoginSuccessInteractor()(null, it) } }
        val vm = PortfolioAnalyticsViewModel(PortfolioAnalyticsArgs())
        vm.structureViewState.observeForever { }
        vm.chartViewState.observeForever { }
        env.awaitUntil { vm.structureViewState.value is PortfolioStructureFieldState.Show && vm.chartViewState.value is PortfolioChartFieldState.Show }

        // bonds: fund 7 whole, 40 % of contract 301, 75 % of contract 302; shares: fund 8 and 60 % of 301
        val assets = (vm.structureViewState.value as PortfolioStructureFieldState.Show).structure.structure.assetType
        assertEquals(listOf("Облигации" to 60.79, "Акции" to 35.17, "Деньги" to 4.04), assets.map { it.name to it.percent })
        val chart = vm.chartViewState.value as PortfolioChartFieldState.Show
        assertEquals(494_750.0, chart.data.last().indicators.netAssetValue.amount, 0.001)
    }
}
