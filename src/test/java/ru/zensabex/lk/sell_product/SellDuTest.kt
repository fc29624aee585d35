/*
 * Both tests open a contract product by id from the signed-in app, start a sale from the detail's
 * other actions and pass the warning with its continue action. The first picks the first offered
 * reason, checks the part balance, tries too large an amount and then a valid one, chooses the
 * single saved requisite and confirms with the code. It then checks the contract's new balance in
 * the stub products part. The second stops after the warning and waits for the server's pledge
 * reason to appear anywhere in the window's texts.
 */
package ru.zensabex.lk.sell_product

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.details.ClientProductDetailViewActionV3.OtherAction
import ru.zensabex.lk.presentation.details.ClientProductDetailViewModelV3
import ru.zensabex.lk.presentation.details.openProduct
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningDuFragment
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningViewAction
import ru.zensabex.lk.presentation.sell_warning_du.SellWarningViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.select_requisites.presentation.SelectBankRequisiteViewModel
import ru.zensabex.lk.texts
import ru.zensabex.lk.sell_product.presentation.du.SellDuFragment
import ru.zensabex.lk.sell_product.presentation.du.SellDuTabs
import ru.zensabex.lk.sell_product.presentation.du_confirmation.SellDuConfirmationFragment
import ru.zensabex.lk.sell_product.presentation.du_confirmation.SellDuConfirmationViewModel
import ru.zensabex.lk.sell_product.presentation.du_reasons.SelectDuReasonBottomSheet
import ru.zensabex.lk.sell_product.presentation.du_reasons.SelectDuReasonViewModel
import ru.zensabex.lk.sell_product.presentation.requisites.SellDuBankRequisiteFragment
import ru.zensabex.lk.sell_product.presentation.success.SellProductSuccessFragment
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.products.ProductsPart

/**
 * A part of a DU contract withdrawn from its screen, past the sale warning: the reason, the amount (more than
 * may leave the contract once), the saved payout account and the confirmation with the SMS code.
 */
class SellDuTest : AppTest() {
    @Test
    fun aPartIsWithdrawnKeepingTheContractsMinimum() {
        val auth = signIn()
        openProduct(auth, SpecProductId.contract(ContractId(301))).vm<ClientProductDetailViewModelV3>().action(OtherAction.OnSellClick)
        auth.showing<SellWarningDuFragment>().vm<SellWarningViewModel>().action(SellWarningViewAction.OnContinueClick)
        val reasons = auth.showing<SelectDuReasonBottomSheet>().vm<SelectDuReasonViewModel>()
        waitUntil { reasons.viewState.value != null }
        // The first reason is taken; no later check reads which one it was.
        reasons.onReasonSelected(reasons.viewState.value!!.reasons.reasons.first())
        reasons.onAcceptClicked()

        // SellDuFragment exposes its view model as viewModel, used here instead of the vm helper.
        val amount = auth.showing<SellDuFragment>().viewModel
        waitUntil { amount.viewState.value != null }
        // 150 000 held, 10 000 must stay
        assertEquals(140000.0, amount.viewState.value!!.partBalance.amount, 0.001)
        amount.onTabClicked(SellDuTabs.PART)
        // 145 000 is above the 140 000 part balance, so next is refused and shakeError becomes 1
        // instead of the flow moving on.
        amount.onPartAmountChanged(145000.0)
        amount.onNextClick()
        assertEquals(1, amount.viewState.value!!.shakeError)
        // 40 000 fits within 140 000, so this next click moves on to the requisites.
        amount.onPartAmountChanged(40000.0)
        amount.onNextClick()

        val requisites = auth.showing<SellDuBankRequisiteFragment>().vm<SelectBankRequisiteViewModel>()
        // requisites stays null until the saved accounts load, so the test waits before calling
        // single, which needs exactly one.
        waitUntil { requisites.viewState.value!!.savedRequisite.requisites != null }
        requisites.onSavedRequisiteClick(requisites.viewState.value!!.savedRequisite.requisites!!.single())
        val confirmation = auth.showing<SellDuConfirmationFragment>().vm<SellDuConfirmationViewModel>()
        confirmation.onContinueClicked()
        auth.confirmWithCode()
        auth.showing<SellProductSuccessFragment>()
        auth.saveScreen("sell-du-success")
        // 150 000 − 40 000 = 110 000 is left on contract 301 after the withdrawal.
        assertEquals(110000.0, part<ProductsPart>().contracts.first { it.id == 301L }.balance, 0.001)
    }

    @Test
    fun aPledgedContractTellsWhyNothingCanBeWithdrawn() {
        val auth = signIn()
        openProduct(auth, SpecProductId.contract(ContractId(302))).vm<ClientProductDetailViewModelV3>().action(OtherAction.OnSellClick)
        // Here the test goes no further than the warning and only waits for the reason text to be
        // drawn.
        auth.showing<SellWarningDuFragment>().vm<SellWarningViewModel>().action(SellWarningViewAction.OnContinueClick)
        // the server's reason
        waitUntil { "Договор в залоге" in auth.window.decorView.texts() }
    }
}
