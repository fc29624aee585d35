/*
 * Takes a signed-in client from the main tab's account banner through connecting the account and
 * paying for a fund from it. Every step goes through a view model, and both code confirmations go
 * through the same helper. The banner status in the main view model runs through the whole flow:
 * it starts as UnsignedAlfaBankAgreement, becomes Accounts after the code, and supplies the
 * account used for the payment. At the end the test reads the stub server's parts to check that
 * the fund's shares grew and that no payment is still pending.
 */
package ru.zensabex.lk.presentation.showcase_ab_payment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.abaccount.presentation.success.ABSuccessFragment
import ru.zensabex.abaccount.presentation.view.ABAccountFieldState
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.operations_final.OperationsFinalFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.presentation.product.ProductSelectFragment
import ru.zensabex.lk.presentation.product.ProductSelectItem
import ru.zensabex.lk.presentation.product.ProductSelectViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.abaccount.ABAccountPart
import stubs.server.products.ProductsPart

/**
 * From the main tab's Alfa-Bank account banner the client connects the account with the code, picks the
 * account, then a fund to top up from it; the payment from the account is confirmed with its code and buys units.
 */
class ABAccountPaymentTest : AppTest() {
    @Test
    fun aTopUpFromTheAlfaBankAccountIsConfirmedByCodeAndBuysUnits() {
        val auth = signIn()
        val main = (auth.tabScreen() as MainFragment).vm<MainViewModel>()
        // Returns null whenever the account state is not a banner, so a wait on it keeps polling
        // instead of failing.
        fun status() = (main.abAccountState.value as? ABAccountFieldState.Banner)?.status
        waitUntil(30_000) { status() == ABAccountStatus.UnsignedAlfaBankAgreement }
        main.action(MainAction.ABAccount.ABConnectClick)
        auth.confirmWithCode()
        auth.showing<ABSuccessFragment>()
        // The cast holds only once the connection is confirmed. The first visible account is kept,
        // and the payment method is later compared with it.
        val account = (status() as ABAccountStatus.Accounts).visibleAccounts.first()
        assertEquals("Зарплатный счет", account.name)
        auth.onBackPressedDispatcher.onBackPressed()
        // Both conditions are needed, because the main tab can be back on screen but not yet
        // resumed when the next action reaches its view model.
        waitUntil { auth.tabScreen() is MainFragment && auth.tabScreen().isResumed }

        main.action(MainAction.ABAccount.ABAccountClick(account))
        auth.showing<ABAccountShowcaseFragment>().vm<ABAccountShowcaseViewModel>().onRefill()
        val select = auth.showing<ProductSelectFragment>().vm<ProductSelectViewModel>()
        waitUntil { select.viewState.value != null }
        // Fund 7 is picked from the plain items only. Its share count is checked at the end.
        select.onItemClicked(select.viewState.value!!.products.filterIsInstance<ProductSelectItem.Usial>().first { it.product.shortProduct.productId.fundId?.value == 7L })

        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        waitUntil { payment.mainState.value != null }
        // The payment screen opens with the connected account already chosen as the payment
        // method, so the test needs no method switch.
        assertEquals(PaymentMethod.ABAccount(account), payment.mainState.value!!.paymentState.current)
        payment.onAmountChanged(3000.0)
        payment.onPayClicked()
        auth.confirmWithCode()
        auth.showing<OperationsFinalFragment>()
        auth.saveScreen("ab-account-payment-result")
        // The expected value is the shares held before plus the 2.0 that this payment adds, so
        // 122.5 within 0.0001.
        assertEquals(120.5 + 2.0, part<ProductsPart>().funds.first { it.id == 7L }.shares, 0.0001)
        // An empty pending list shows that the payment confirmed by code was settled and not left
        // waiting.
        assertTrue(part<ABAccountPart>().pendingPayments.isEmpty())
    }
}
