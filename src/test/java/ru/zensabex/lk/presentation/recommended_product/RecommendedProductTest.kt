package ru.zensabex.lk.presentation.recommended_product

import org.joda.time.Days
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * The main tab recommends showcase products the client doesn't hold; one opens with its card and its yield
 * over the last months, a point a week, the headline yield being the last point's.
 */
class RecommendedProductTest : AppTest() {
    @Test
    fun aRecommendationOnTheMainTabOpensItsCardAndWeeklyYieldChart() {
        val auth = signIn()
        val main = (auth.tabScreen() as MainFragment).vm<MainViewModel>()
        waitUntil(30_000) { main.userPortfolioState.value is ClientPortfolioState.Show }
        val recommended = (main.userPortfolioState.value as ClientPortfolioState.Show).recommendations
        assertEquals(listOf("Фонд недвижимости"), recommended.funds.map { it.mobileName })
        // the client holds the IIS already
        assertEquals(null, recommended.iis)

        main.action(MainAction.Dashboard.OnRecommendationClick(recommended.funds.single().id))
        val product = auth.showing<RecommendedProductFragment>().vm<RecommendedProductViewModel>()
        waitUntil(30_000) { product.viewState.value != null }
        val state = product.viewState.value!!
        assertEquals("Фонд недвижимости", state.adsProduct.displayName)
        assertTrue(state.chart.size > 20)
        assertEquals(List(state.chart.size - 1) { 7 }, state.chart.zipWithNext { a, b -> Days.daysBetween(a.dateTime, b.dateTime).days })
        assertEquals(state.chart.last().value, state.maxYield, 0.0)
        auth.saveScreen("recommended-product")
    }
}
