/*
 * Drives one sale of fund units through the app's screens, then checks what the stub server
 * recorded. Each screen is found with auth.showing and its view model with vm. Its state arrives
 * asynchronously, so the test waits on it before acting. The order is fixed: the sell action on
 * the fund's detail screen, the reason sheet, the warning, amount entry, payout requisites, and
 * confirmation with the code. At the end ProductsPart must hold the reduced number of units and
 * exactly one sale movement.
 */
package ru.zensabex.lk.sell_product

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonBottomSheet
import ru.zensabex.lk.presale.presentation.reasons.SelectReasonViewModel
import ru.zensabex.lk.presale.presentation.warning.SellWarningFragment
import ru.zensabex.lk.presale.presentation.warning.SellWarningViewModel
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.OtherAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.openProduct
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.select_requisites.presentation.BankSuggestion
import ru.zensabex.lk.select_requisites.presentation.DescriptionState
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.lk.sell_product.presentation.confirmation.SellFundConfirmationFragment
import ru.zensabex.lk.sell_product.presentation.confirmation.SellFundConfirmationViewModel
import ru.zensabex.lk.sell_product.presentation.fund.SellFundFragment
import ru.zensabex.lk.sell_product.presentation.fund.SellFundViewModel
import ru.zensabex.lk.sell_product.presentation.requisites.SellFundBankRequisiteFragment
import ru.zensabex.lk.sell_product.presentation.success.SellProductSuccessFragment
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.products.ProductsPart

/**
 * Fund units sold from the fund's screen: the amount (more than is held once), the reason, the payout
 * account found by its bank (a wrong account number once) and the confirmation with the SMS code (a wrong one once).
 */
class SellFundTest : AppTest() {
    @Test
    fun unitsAreSoldToANewPayoutAccount() {
        val auth = signIn()
        // Fund 7 is the holding that the final assertions read back from ProductsPart, and the
        // sell action on its detail model starts the flow.
        openProduct(auth, SpecProductId.fund(FundId(7))).vm<ClientProductDetailViewModelV3>().action(OtherAction.OnSellClick)
        val reasons = auth.showing<SelectReasonBottomSheet>().vm<SelectReasonViewModel>()
        // The reasons load asynchronously, and calling last() on an empty list would throw, so the
        // test waits for a non-empty list.
        waitUntil { reasons.viewState.value!!.isNotEmpty() }
        // The last reason in the list is picked, and the warning screen is expected to follow it.
        reasons.onReasonSelected(reasons.viewState.value!!.last())
        val warning = auth.showing<SellWarningFragment>().vm<SellWarningViewModel>()
        waitUntil { warning.viewState.value != null }
        warning.onSellClicked()

        val amount = auth.showing<SellFundFragment>().vm<SellFundViewModel>()
        waitUntil { amount.inputViewState.value != null }
        // Every entry opens the keyboard, types and closes it again, as a user would, and the
        // state checks that follow run after it closes.
        fun type(sum: Double) {
            amount.onKeyboardStatusChanged(true)
            amount.onAmountChange(sum)
            amount.onKeyboardStatusChanged(false)
        }
        // more than the 120.5 units held comes down to the whole units held, the newer ones with the agent's fee
        type(500000.0)
        // The check waits instead of asserting once because the model recalculates the count and
        // the fee after the input changes.
        waitUntil { amount.inputViewState.value!!.let { it.selectedPiesCount == 120.0 && it.commissionMoney.amount == 592.5 } }
        // typing exactly the left hint's price (the 6 units 10 000 offers) counts the hint's units and their tax, not the 120 before
        amount.onKeyboardStatusChanged(true)
        // The keyboard stays open after this entry so that the hints for 10 000 are on screen when
        // the left one is read.
        amount.onAmountChange(10000.0)
        // The test fails here if no left hint is offered for 10 000.
        val hint = amount.inputViewState.value!!.leftHint!!
        type(hint.price)
        // The hint stands for the same 6 units as the plain entry below, so its tax is the same
        // 104.16.
        waitUntil { amount.inputViewState.value!!.let { it.selectedPiesCount == hint.count && it.ndfl.amount == 104.16 } }
        // 10 000 at 1 500 a unit is 6 whole units, the oldest ones: no agent's fee, 13% of their gain
        type(10000.0)
        // The tax value shows that the 10 000 input has been counted, and then the count and the
        // fee are checked together as one pair.
        waitUntil { amount.inputViewState.value!!.ndfl.amount == 104.16 }
        assertEquals(6.0 to 0.0, amount.inputViewState.value!!.let { it.selectedPiesCount to it.commissionMoney.amount })
        // Continuing with 6 units leads to the payout requisites screen.
        amount.onContinueClicked()

        val requisites = auth.showing<SellFundBankRequisiteFragment>().vm<SelectBankRequisiteViewModel>()
        // A part of the bank's name is searched, and the results arrive as a
        // BankSuggestion.SearchResult.
        requisites.onSearchTextChange("Север")
        waitUntil { requisites.viewState.value!!.suggestion is BankSuggestion.SearchResult }
        // single() requires the search to find exactly one requisite.
        requisites.onSearchRequisiteClick((requisites.viewState.value!!.suggestion as BankSuggestion.SearchResult).paymentRequisite.single())
        // This account number differs from the accepted one only in its last digit, and it must be
        // rejected.
        requisites.onAccountChanged("40817810800001234568")
        requisites.onActionClick()
        // The rejection shows as a DescriptionState.Error, and the flow stays on the requisites
        // screen.
        waitUntil { requisites.viewState.value!!.description is DescriptionState.Error }
        // With the corrected number, the same action click moves on to the confirmation.
        requisites.onAccountChanged("40817810800001234567")
        requisites.onActionClick()

        val confirmation = auth.showing<SellFundConfirmationFragment>().vm<SellFundConfirmationViewModel>()
        waitUntil { confirmation.viewState.value != null }
        // The bank chosen through the search is carried through to the confirmation's destination.
        assertEquals("Северный банк", confirmation.viewState.value!!.destination.bankName)
        confirmation.onContinueClicked()
        // The code given as refused is the wrong code entered once, and the success screen must
        // still follow.
        auth.confirmWithCode(refused = "1234")
        auth.showing<SellProductSuccessFragment>()
        // Keeps an image of the success screen under this name.
        auth.saveScreen("sell-fund-success")

        val products = part<ProductsPart>()
        // 120.5 held less the 6 sold gives 114.5, compared with a tolerance because it is a
        // double.
        assertEquals(114.5, products.funds.first { it.id == 7L }.shares, 0.001)
        // Exactly one SALE movement of 6 units exists, so neither the rejected account nor the
        // wrong code produced a second sale.
        assertEquals(1, products.movements.count { it.kind == "SALE" && it.shares == 6.0 })
    }
}
