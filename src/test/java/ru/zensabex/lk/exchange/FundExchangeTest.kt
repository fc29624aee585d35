/*
 * Exchanges units of fund 7 for units of fund 8 through the app, against the stub server. The flow
 * runs from the exchange action on fund 7's details, through its only destination, the target's
 * showcase card, and the confirmation with an amount entered in money, to the code step and the
 * final screen. It then checks both funds' unit counts in the stub server's ProductsPart.
 */
package ru.zensabex.lk.exchange

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.exchange.presentation.fund.confirmation.FundExchangeConfirmFragment
import ru.zensabex.lk.exchange.presentation.fund.confirmation.FundExchangeConfirmViewModel
import ru.zensabex.lk.exchange.presentation.fund.destination.FundExchangeDestinationFragment
import ru.zensabex.lk.exchange.presentation.fund.destination.FundExchangeDestinationViewModel
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.OtherAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.openProduct
import ru.zensabex.lk.presentation.operations_final.OperationsFinalFragment
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailFragment
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.products.ProductsPart

/**
 * Fund units exchanged from the fund's screen for another fund's, through the target's card, in whole units;
 * a wrong code is refused once.
 */
class FundExchangeTest : AppTest() {
    @Test
    fun unitsMoveIntoTheFundTheSourceOffers() {
        val auth = signIn()
        openProduct(auth, SpecProductId.fund(FundId(7))).vm<ClientProductDetailViewModelV3>().action(OtherAction.OnExchangeClick)
        val destinations = auth.showing<FundExchangeDestinationFragment>().vm<FundExchangeDestinationViewModel>()
        waitUntil { destinations.viewState.value != null }
        // single() fails the test unless fund 7 offers exactly one destination.
        val target = destinations.viewState.value!!.destinations.single()
        assertEquals(FundId(8), target.fundId)
        destinations.onDestinationSelected(target)

        val card = auth.showing<ShowcaseDetailFragment>().viewModel
        waitUntil { card.actionViewState.value != null }
        card.onActionClick()
        val confirmation = auth.showing<FundExchangeConfirmFragment>().vm<FundExchangeConfirmViewModel>()
        waitUntil { confirmation.paysState.value != null }
        // 10 000 at 1 500 a unit comes down to 6 whole units
        confirmation.onMoneyChanged(10000.0)
        confirmation.onKeyboardStatusChanged(false)
        // selectedAmount counts units, not money; the 0.001 tolerance absorbs double rounding.
        assertEquals(6.0, confirmation.paysState.value!!.selectedAmount, 0.001)
        confirmation.onActionClicked()
        // The code step is passed after the given code is refused once, as the class comment
        // states.
        auth.confirmWithCode(refused = "1234")
        val final = auth.showing<OperationsFinalFragment>()
        // The final screen's texts are read until the operation's title appears.
        waitUntil { "Обмен паёв из фонда" in final.requireView().texts() }
        auth.saveScreen("fund-exchange-final")

        // 6 units of 1 500 buy 9 000 / 2 100 units of the other fund
        val funds = part<ProductsPart>().funds
        // Fund 8 goes from 40 to 40 + 9000 / 2100 ≈ 44.29 units; the Pair of Doubles is compared
        // exactly, so the stub's result must be the very same double.
        assertEquals(114.5 to 40.0 + 9000.0 / 2100.0, funds.first { it.id == 7L }.shares to funds.first { it.id == 8L }.shares)
    }
}
