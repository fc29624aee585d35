package ru.zensabex.lk.presentation.autopayment

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.success.AutopaymentSuccessFragment
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.autopayments.AutopaymentsPart

/** Job 52: an autopayment from its link: the client's funds and cards are offered, and the one set up is saved. */
class AutopaymentTest : AppTest() {
    @Test
    fun anAutopaymentIsSetUpOnTheClientsCard() {
        val auth = signIn("ru.zensabex.lk://autopayment")
        val screen = auth.showing<AutoPaymentFragment>().vm<AutoPaymentViewModel>()
        waitUntil(30_000) { screen.viewState.value != null }
        val offered = screen.viewState.value!!
        assertEquals(listOf(SpecProductId.fund(FundId(7)), SpecProductId.fund(FundId(8))), offered.availableProducts.map { it.id })
        assertEquals(listOf("427600******1234", "220220******5678"), offered.availableCards.map { it.pan })
        // the shares fund, 5 000 ₽ on the 10th, on the first card
        screen.onProductSelected(offered.availableProducts[1])
        screen.onMoneyChanged(5000.0)
        screen.onDayClicked(10)
        screen.onContinueClicked()
        auth.showing<AutopaymentSuccessFragment>()
        auth.saveScreen("job52-autopayment")
        val saved = part<AutopaymentsPart>().autopayments.last()
        assertEquals(listOf("8", "5000.0", "10", "b-1"), listOf(saved["fundId"], saved["amount"]!!.jsonObject["amount"], saved["paymentDay"], saved["bindingId"])
            .map { it!!.jsonPrimitive.content })
    }
}
