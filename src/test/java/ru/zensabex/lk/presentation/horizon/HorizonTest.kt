package ru.zensabex.lk.presentation.horizon

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.HorizonPeriod
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.payment.PaymentScreenFragment
import ru.zensabex.lk.presentation.payment.PaymentScreenViewModel
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesFragment
import ru.zensabex.lk.presentation.registration.requisites.RequisitesViewModel
import ru.zensabex.lk.select_requisites.domain.model.RubRequisites
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailFragment
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.products.ProductsPart
import stubs.server.purchase.PurchasePart

/**
 * Buying "Мой капитал" from its card asks for the investment horizon first; the payment follows, where the
 * new contract is signed with the SMS code, and a transfer shows the strategy's account with the new contract named.
 */
class HorizonTest : AppTest() {
    @Test
    fun theChosenHorizonLeadsToThePayment() {
        val auth = signIn("ru.zensabex.lk://showcase?pid=108")
        val card = auth.showing<ShowcaseDetailFragment>().vm<ShowcaseDetailViewModel>()
        waitUntil(30_000) { card.actionViewState.value?.isActionEnabled == true }
        card.onActionClick()

        val screen = auth.showing<ClientHorizonFragment>()
        val horizon = screen.vm<SelectHorizonViewModel>()
        waitUntil { horizon.viewState.value != null }
        assertEquals(listOf(HorizonPeriod.P5Y to 11.0, HorizonPeriod.P10Y to 13.5, HorizonPeriod.P15Y to 15.2),
            horizon.viewState.value!!.horizons.map { it.period to it.yieldValue })
        horizon.onHorizonSelect(HorizonPeriod.P10Y)
        // the horizons are cards, the chosen one marked, with its yield above them, and the button under the conditions
        val view = screen.requireView()
        val cards = listOf(R.id.btnHorizon1, R.id.btnHorizon2, R.id.btnHorizon3).map { view.findViewById<TextView>(it) }
        waitUntil { cards[1].isSelected }
        assertEquals(listOf("5 г.", "10 г.", "15 г."), cards.map { it.text.toString() })
        assertEquals("13,5%", view.findViewById<TextView>(R.id.horizonPercent).text.toString())
        assertTrue(cards.all { it.background != null } && cards[1].background.current != cards[0].background.current)
        val apply = view.findViewById<TextView>(R.id.btnApply)
        assertTrue(apply.isShown && apply.height > 0 && apply.background != null)
        assertEquals("Продолжить", apply.text.toString())
        auth.saveScreen("horizon")
        apply.performClick()

        // the strategy's contract is signed with the code first, then the payment opens for it
        val payment = auth.showing<PaymentScreenFragment>().vm<PaymentScreenViewModel>()
        auth.confirmWithCode()
        waitUntil(30_000) { payment.mainState.value != null }
        val contract = part<ProductsPart>().contracts.single { it.strategyId == 15L }
        // the contract is signed for the chosen horizon
        assertEquals("P10Y", part<PurchasePart>().horizons[contract.id])
        auth.saveScreen("horizon-payment")
        // the strategy takes transfers only
        assertEquals(PaymentMethod.Requisite, payment.mainState.value!!.paymentState.current)
        payment.onAmountChanged(20_000.0)
        payment.onPayClicked()
        val transfer = auth.showing<ClientRequisitesFragment>().vm<RequisitesViewModel>()
        waitUntil { transfer.viewState.value != null }
        val to = transfer.viewState.value!!.requisites as RubRequisites
        assertEquals("40701810000000000915", to.account)
        assertTrue(to.purpose.contains("ДУ-${contract.id}"))
    }
}
