/*
 * Signs a client in through a replenish deep link that names a fund or a strategy, sets an amount
 * on the payment screen and asks to pay by transfer. Each test then reads the requisites screen's
 * view state and checks the account, the purpose and the money it holds. The link's query picks
 * the product and so the account shown: fundId=7 gives a purpose with a purchase request number,
 * and strategyId=11 gives one with a contract number. Both view models are read only after their
 * state is non-null.
 */
package ru.zensabex.lk.presentation.registration.requisites

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.select_requisites.domain.model.RubRequisites
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * A top-up of the bond fund paid by transfer shows the fund's account, with the client's request in the purpose;
 * a strategy's shows its account, with the client's contract.
 */
class TransferTest : AppTest() {
    @Test
    fun aTransferShowsTheFundsAccountWithThePurchaseRequestInThePurpose() {
        // The deep link opens the payment screen for fund 7 right after sign-in, so the test takes
        // the screen that is showing instead of navigating to it.
        val auth = signIn("ru.zensabex.lk://replenish?fundId=7")
        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        // The amount and the transfer click wait for the main state, so they act on a screen that
        // already has its product.
        waitUntil { payment.mainState.value != null }
        payment.onAmountChanged(3000.0)
        payment.onRequisiteClick()

        val requisites = auth.showing<ClientRequisitesFragment>().vm<RequisitesViewModel>()
        waitUntil { requisites.viewState.value != null }
        // The screenshot is taken only after the state is present, so it captures the filled
        // requisites.
        auth.saveScreen("transfer-requisites")
        val shown = requisites.viewState.value!!
        val to = shown.requisites as RubRequisites
        // Pairing the account with the BIC checks both in one assertion, and a failure shows both
        // values.
        assertEquals("40701810000000000901" to "044525593", to.account to to.bank.bankBic)
        assertTrue(to.purpose.startsWith("Оплата инвестиционных паёв по заявке З-901"))
        assertEquals(Money(3000.0), shown.money)
        // the payment QR carries the sum in kopecks and the signed-in payer
        assertTrue(shown.qrCodeStr!!.startsWith("ST00012|Name=ООО УК"))
        // The 3000.0 entered on the payment screen, times 100, gives Sum=300000. The name parts
        // follow in last, first, middle order.
        assertTrue(shown.qrCodeStr!!.endsWith("|Sum=300000|LastName=Иванов|FirstName=Иван|MiddleName=Иванович"))
    }

    @Test
    fun aStrategysTransferShowsItsAccountWithTheContractInThePurpose() {
        val auth = signIn("ru.zensabex.lk://replenish?strategyId=11")
        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        waitUntil { payment.mainState.value != null }
        // A non-round amount shows that the sum reaches the requisites unchanged, as
        // Money(12_345.0).
        payment.onAmountChanged(12_345.0)
        payment.onRequisiteClick()

        val requisites = auth.showing<ClientRequisitesFragment>().vm<RequisitesViewModel>()
        waitUntil { requisites.viewState.value != null }
        val to = requisites.viewState.value!!.requisites as RubRequisites
        assertEquals("40701810000000000911", to.account)
        // Only the contract number inside the purpose is checked, so the rest of the wording may
        // change.
        assertTrue(to.purpose.contains("ДУ-301"))
        assertEquals(Money(12_345.0), requisites.viewState.value!!.money)
    }
}
