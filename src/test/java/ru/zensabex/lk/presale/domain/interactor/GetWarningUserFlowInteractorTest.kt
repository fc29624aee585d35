/*
 * Checks the interactor that turns a sale reason's code and the fund's net asset value into a
 * pre-sale flow. The flow helper builds every call with one fixed reason, zero for every other
 * indicator, 30 product days and rebalancing off, so only the code and the net asset value change
 * between cases. Each result is narrowed with an is check before its fields are read.
 */
package ru.zensabex.lk.presale.domain.interactor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.portfolio.Indicators
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.presale.domain.model.BottomInfo
import ru.zensabex.lk.presale.domain.model.PreSaleUserFlow
import ru.zensabex.lk.presale.domain.model.SaleCode
import ru.zensabex.lk.presale.domain.model.SaleReason

/** Pre-sale retention: the sale reason and the fund's value pick what the client is offered instead. */
class GetWarningUserFlowInteractorTest {
    /**
     * One instance serves every test and is called like a function through its invoke operator.
     */
    private val interactor = GetWarningUserFlowInteractor()

    private fun flow(code: SaleCode, netAssetValue: Double) = interactor(
        saleReason = SaleReason(1, code, "reason", emptyList(), BottomInfo("t", "d", "b")),
        indicators = Indicators(Money(netAssetValue), Money(0.0), 0.0, emptyList()),
        productDays = 30,
        rebalanceAvailable = false,
    )

    @Test
    fun aDepositReasonOffersProductsWithTheLexemItems() {
        // The lexeme is global state and must be set before the call. The assertion below shows
        // that '&' separates items and '|' separates an item's title from its detail. An item
        // without '|', such as 'Фонды', gets null as its detail.
        LL.sell_reason_deposite = "Вклад|ставка до 15% & Фонды"

        val flow = flow(SaleCode.DEPOSIT, 150_000.0)

        assertTrue(flow is PreSaleUserFlow.Products)
        assertTrue(flow.netAssetMore100k)
        assertEquals(listOf("Вклад" to "ставка до 15%", "Фонды" to null), flow.content.items)
    }

    @Test
    fun ownGoalDependsOnHowMuchTheClientHolds() {
        // These cases pin the own-goal thresholds. 600 000 gives RichOwnGoal. 250 000 gives an
        // Offer flagged as above 100k. 99 999 gives an Offer without that flag.
        assertTrue(flow(SaleCode.OWN_GOAL, 600_000.0) is PreSaleUserFlow.RichOwnGoal)

        val offer = flow(SaleCode.OWN_GOAL, 250_000.0)
        assertTrue(offer is PreSaleUserFlow.Offer)
        assertTrue(offer.netAssetMore100k)

        val small = flow(SaleCode.OWN_GOAL, 99_999.0)
        assertTrue(small is PreSaleUserFlow.Offer)
        assertFalse(small.netAssetMore100k)
    }

    @Test
    fun otherReasonsOfferNothing() {
        assertTrue(flow(SaleCode.OTHER, 1_000_000.0) is PreSaleUserFlow.Other)
        // OWN_CONTROL leads to the chart even for a value as small as 10.
        assertTrue(flow(SaleCode.OWN_CONTROL, 10.0) is PreSaleUserFlow.Chart)
    }
}
