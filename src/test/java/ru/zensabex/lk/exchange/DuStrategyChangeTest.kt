/*
 * Changes the strategy of DU contract 301 through the app, against the stub server. The flow runs
 * from the exchange action on the contract's details, through its sheet, the list of other
 * strategies, the chosen one's showcase card, the confirmation and the code, to the operations
 * final screen. The test ends by reading the stub server's OwnedProductsPart, which must now hold
 * 13 for contract 301.
 */
package ru.zensabex.lk.exchange

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.exchange.presentation.du.confirmation.DuExchangeConfirmationFragment
import ru.zensabex.lk.exchange.presentation.du.confirmation.DuExchangeConfirmationViewModel
import ru.zensabex.lk.exchange.presentation.du.destination.DuExchangeDestinationFragment
import ru.zensabex.lk.exchange.presentation.du.destination.DuExchangeDestinationViewModel
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.OtherAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.openProduct
import ru.zensabex.lk.presentation.operations_final.OperationsFinalFragment
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailFragment
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import stubs.server.owned.OwnedProductsPart

/** A DU contract's strategy changed from its screen: the other strategies, the chosen one's card, the confirmation. */
class DuStrategyChangeTest : AppTest() {
    @Test
    fun theContractMovesToTheChosenStrategy() {
        val auth = signIn()
        val details = openProduct(auth, SpecProductId.contract(ContractId(301))).vm<ClientProductDetailViewModelV3>()
        details.action(OtherAction.OnExchangeClick)
        // the sheet's "exchange" button
        val sheet = auth.showing<SimpleBottomSheet>()
        // The confirm action goes straight to the details view model, as the sheet's button would
        // send it, and the test then dismisses the sheet itself.
        details.action(OtherAction.DuExchangeConfirmSuccess)
        sheet.dismiss()

        val destinations = auth.showing<DuExchangeDestinationFragment>().vm<DuExchangeDestinationViewModel>()
        // The destinations load asynchronously, so the list is read only once the state is set.
        waitUntil { destinations.viewState.value != null }
        // every strategy but the contract's own
        assertEquals(listOf("Консервативная", "Дивидендная"), destinations.viewState.value!!.destinations.map { it.product.displayName })
        // Picks the first destination, Консервативная by the list checked above.
        destinations.onDestinationSelected(destinations.viewState.value!!.destinations.first())

        val card = auth.showing<ShowcaseDetailFragment>().viewModel
        waitUntil { card.actionViewState.value != null }
        // The card's action leads on to the confirmation screen looked up next.
        card.onActionClick()
        auth.showing<DuExchangeConfirmationFragment>().vm<DuExchangeConfirmationViewModel>().onActionClicked()
        auth.confirmWithCode()
        auth.showing<OperationsFinalFragment>()
        auth.saveScreen("du-strategy-change-final")
        assertEquals(13L, part<OwnedProductsPart>().strategyOf[301L])
    }
}
