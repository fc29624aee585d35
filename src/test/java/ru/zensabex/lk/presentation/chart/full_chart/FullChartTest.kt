package ru.zensabex.lk.presentation.chart.full_chart

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.chart.domain.model.ChartOutputData
import ru.zensabex.lk.charts_common.presentation.filter.NewDaysPeriod
import ru.zensabex.lk.domain.interactor.OnLoginSuccessInteractor
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.portfolio_analytics.fields.PortfolioChartFieldState

/** Job 25: the full chart of the portfolio reloads the value history for a picked period and keeps the pressed point. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class FullChartTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() {
        FullChartViewModelStore.clear()
        env.stop()
    }

    @Test
    fun aPickedPeriodReloadsTheHistoryAndAPressMarksItsPoint() {
        // signed in, the app sets up the client's period filter from their reporting settings
        env.signIn().let { runBlocking { OnLoginSuccessInteractor()(null, it) } }
        val vm = FullChartViewModel(FullChartArgs.Analytics)
        val state = vm.analyticsViewState!!
        state.observeForever { }
        env.awaitUntil { state.value is PortfolioChartFieldState.Show }

        vm.action(FullChartViewAction.OnPeriodChanged(NewDaysPeriod.Days(30)))
        env.awaitUntil { (state.value as? PortfolioChartFieldState.Show)?.activeFilterState?.selectedPeriod == NewDaysPeriod.Days(30) }
        val month = state.value as PortfolioChartFieldState.Show
        assertEquals(31, month.data.size)
        assertEquals(month.data.first().date.plusDays(30), month.data.last().date)

        val pressed = ChartOutputData.Simple(month.chartData[5].dateTime, month.chartData[5].value, 5)
        vm.action(FullChartViewAction.OnChartClicked(pressed))
        assertSame(pressed, (state.value as PortfolioChartFieldState.Show).chartDataItem)
    }
}
