package ru.zensabex.lk.presentation.autopayment

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.feature.add_card.presentation.enterCard
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.composeNodes
import ru.zensabex.lk.presentation.autopayment.bottom.PickCardBottomSheet
import ru.zensabex.lk.presentation.registration.tap
import ru.zensabex.lk.presentation.success.AutopaymentSuccessFragment
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.texts
import ru.zensabex.lk.topWindow
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.autopayments.AutopaymentsPart

/**
 * An autopayment from its link: the client's funds and cards are offered; the one set up is saved on
 * a new card, added from the card picker on the bank's page.
 */
class AutopaymentTest : AppTest() {
    @Test
    fun anAutopaymentIsSetUpOnANewCard() {
        val auth = signIn("ru.zensabex.lk://autopayment")
        val screen = auth.showing<AutoPaymentFragment>().vm<AutoPaymentViewModel>()
        waitUntil(30_000) { screen.viewState.value != null }
        val offered = screen.viewState.value!!
        assertEquals(listOf(SpecProductId.fund(FundId(7)), SpecProductId.fund(FundId(8))), offered.availableProducts.map { it.id })
        assertEquals(listOf("427600******1234", "220220******5678"), offered.availableCards.map { it.pan })
        // the shares fund, 5 000 ₽ on the 10th, on a new card
        screen.onProductSelected(offered.availableProducts[1])
        screen.onMoneyChanged(5000.0)
        screen.onDayClicked(10)
        screen.onCardClicked()
        // the picker's sheet is a window of its own
        auth.showing<PickCardBottomSheet>()
        waitUntil { topWindow().composeNodes().any { "Новая карта" in it.texts } }
        topWindow().tap("Новая карта")
        screen.onContinueClicked()
        enterCard(auth, "5536913800001238", "2031-05")

        auth.showing<AutoPaymentFragment>()
        waitUntil { screen.viewState.value!!.selectedCard?.pan == "553691******1238" }
        screen.onContinueClicked()
        auth.showing<AutopaymentSuccessFragment>()
        auth.saveScreen("autopayment")
        val saved = part<AutopaymentsPart>().autopayments.last()
        assertEquals(listOf("8", "5000.0", "10", "b-3"), listOf(saved["fundId"], saved["amount"]!!.jsonObject["amount"], saved["paymentDay"], saved["bindingId"])
            .map { it!!.jsonPrimitive.content })
    }
}
