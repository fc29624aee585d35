package ru.zensabex.lk.presentation.recommended_product

import org.joda.time.Days
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv

/**
 * Job 29: the recommended product's screen shows the showcase card of a fund or a strategy with its yield over the
 * last months, one point a week, the screen's headline yield being the last point's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class RecommendedProductTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun aFundAndAStrategyShowTheirCardAndWeeklyYieldChart() {
        env.signIn()
        for ((id, name) in listOf(ProductId.fund(FundId(7)) to "Фонд облигаций", ProductId.strategy(StrategyId(13)) to "ИИС Консервативный")) {
            val vm = RecommendedProductViewModel(RecommendedProductArgs(id))
            env.awaitUntil { vm.viewState.value != null }
            val state = vm.viewState.value!!
            assertEquals(name, state.adsProduct.displayName)
            assertTrue(state.chart.size > 20)
            assertEquals(0.0, state.chart.first().value, 0.0)
            assertEquals(List(state.chart.size - 1) { 7 }, state.chart.zipWithNext { a, b -> Days.daysBetween(a.dateTime, b.dateTime).days })
            assertEquals(state.chart.last().value, state.maxYield, 0.0)
            assertTrue(state.maxYield > 0 && state.maxYield < 10)
        }
    }
}
