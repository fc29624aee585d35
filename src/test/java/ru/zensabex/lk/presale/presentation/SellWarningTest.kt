/*
 * Drives two sale attempts through the app against the stub server. A fund's sale goes through the
 * reason sheet to the warning screen and is then abandoned. A DU contract's sale opens its own
 * warning, where a consultation is requested. Each test calls view-model actions directly and
 * waits on their states. Afterwards it reads the stub server's parts to see what the app sent:
 * sale messages as pairs of product id and amount, and consultation requests by contract id. It
 * also checks the fund's shares, which stay unchanged.
 */
package ru.zensabex.lk.presale.presentation

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presale.domain.model.SaleCode
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonBottomSheet
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonViewModel
import ru.zensabex.lk.presale.presentation.warning.SellWarningFragment
import ru.zensabex.lk.presale.presentation.warning.SellWarningViewModel
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.OtherAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.ProductDetailFragment
import ru.zensabex.lk.presentation.details.destination
import ru.zensabex.lk.presentation.details.openProduct
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningDuFragment
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningRequestConsultationSuccessFragment
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningViewAction
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.owned.OwnedProductsPart
import stubs.server.products.ProductsPart
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningViewModel as DuWarningViewModel

/** Before a sale the app tells the manager and tries to keep the client: a fund's sale reasons and warning, a DU consultation. */
class SellWarningTest : AppTest() {
    @Test
    fun aFundsSaleReasonLeadsToTheWarningAndTheClientKeepsTheFund() {
        val auth = signIn()
        openProduct(auth, SpecProductId.fund(FundId(7))).vm<ClientProductDetailViewModelV3>().action(OtherAction.OnSellClick)
        val reasons = auth.showing<SelectReasonBottomSheet>().vm<SelectReasonViewModel>()
        // The reasons load asynchronously, so the order check and the first() below would fail on
        // an empty list.
        waitUntil { reasons.viewState.value!!.isNotEmpty() }
        // the fund is in gain, so taking the profit is among the reasons
        assertEquals(listOf(SaleCode.PROFIT, SaleCode.DEPOSIT, SaleCode.OTHER), reasons.viewState.value!!.map { it.code })
        // This picks the first reason, PROFIT.
        reasons.onReasonSelected(reasons.viewState.value!!.first())

        val warning = auth.showing<SellWarningFragment>().vm<SellWarningViewModel>()
        waitUntil { warning.viewState.value != null }
        // This is the same 120.5 shares that the stub server still holds at the end.
        assertEquals(120.5, warning.viewState.value!!.availableFundShares, 0.001)
        auth.saveScreen("sell-warning")
        // Closing the warning returns to the product's detail screen without placing a sale.
        warning.onCloseClicked()
        waitUntil { auth.destination() is ProductDetailFragment }
        // the manager heard of the sale, at the fund's value; nothing was sold
        assertEquals(listOf(180750.0), part<OwnedProductsPart>().saleMessages.filter { it.first == 7L }.map { it.second })
        assertEquals(120.5, part<ProductsPart>().funds.first { it.id == 7L }.shares, 0.001)
    }

    @Test
    fun aDuContractsSaleWarningTakesAConsultationRequest() {
        val auth = signIn()
        openProduct(auth, SpecProductId.contract(ContractId(301))).vm<ClientProductDetailViewModelV3>().action(OtherAction.OnSellClick)
        // A DU contract skips the reason sheet and opens its own warning, and its consult action
        // leads to a success screen.
        auth.showing<SellWarningDuFragment>().vm<DuWarningViewModel>().action(SellWarningViewAction.OnConsultClick)
        auth.showing<SellWarningRequestConsultationSuccessFragment>()
        assertEquals(listOf(301L), part<OwnedProductsPart>().consultations)
        // The message for contract 301 carries 150 000 as its amount.
        assertEquals(listOf(150000.0), part<OwnedProductsPart>().saleMessages.filter { it.first == 301L }.map { it.second })
    }
}
