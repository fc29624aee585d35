package ru.zensabex.lk.presentation.main

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.ProductDetailFragment
import ru.zensabex.lk.presentation.details.states.ClientProductChartStateV3
import ru.zensabex.lk.presentation.main.view.motivation.MotivationFieldState
import ru.zensabex.lk.presentation.main.view.states.ClientPortfolioState
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.products.ProductsPart

/**
 * The main tab shows the client's portfolio with its totals and products and the CRM's banners, with no
 * error; after a top-up reaches the client's contract a refresh shows the new total, and a contract opens with the
 * history of its value.
 */
class MainTabTest : AppTest() {
    @Test
    fun theMainTabShowsThePortfolioAndItsBannersAndARefreshAfterATopUpRaisesTheTotal() {
        val auth = signIn()
        val main = (auth.tabScreen() as MainFragment).vm<MainViewModel>()
        fun shown() = main.userPortfolioState.value as? ClientPortfolioState.Show
        waitUntil(60_000) { shown() != null && main.motivationsViewState.value is MotivationFieldState.ShinningBanners }

        val dashboard = shown()!!.dashboard
        assertEquals(listOf("Фонд облигаций", "Фонд акций"), dashboard.funds.funds.map { it.name })
        assertEquals(listOf("ДУ-301", "ДУ-302"), dashboard.contracts.contracts.map { it.contractNumber })
        // 120.5 × 1500 + 40 × 2100 + 150 000 + 80 000 + the IIS's 1 250 000 against 1 670 000 put in
        assertEquals(1_744_750.0, dashboard.indicators.single().netAssetValue.amount, 0.001)
        assertEquals(4.48, dashboard.indicators.single().yieldValue, 0.001)
        // the client's proposal that asks for a banner here, then the CRM's custom screen
        val banners = main.motivationsViewState.value as MotivationFieldState.ShinningBanners
        assertEquals(listOf("Откройте ИИС", "Гид по капиталу"), banners.items.map { it.title })
        assertTrue(main.errorState.value!!.isEmpty())

        part<ProductsPart>().credit(301, null, 10_000.0)
        main.action(MainAction.Refresh)
        waitUntil(30_000) { shown()?.dashboard?.indicators?.single()?.netAssetValue?.amount == 1_754_750.0 }
        auth.saveScreen("main-tab")

        // a contract opens with the chart of the client's money in it
        main.action(MainAction.Dashboard.OnProductClicked(shown()!!.dashboard.contracts.contracts.first()))
        val details = auth.showing<ProductDetailFragment>().vm<ClientProductDetailViewModelV3>()
        waitUntil(30_000) { (details.chartViewState.value as? ClientProductChartStateV3.Show)?.userMoneyHistory?.items?.isNotEmpty() == true }
    }
}
