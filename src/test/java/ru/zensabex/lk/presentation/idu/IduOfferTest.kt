package ru.zensabex.lk.presentation.idu

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.analytics.EventServicePart

/** The individual trust management offer from its link; the client's interest reaches the backend and the final screen follows. */
class IduOfferTest : AppTest() {
    @Test
    fun theIduOfferTakesTheClientsInterest() {
        val auth = signIn("ru.zensabex.lk://iduShowcase")
        val offer = auth.showing<IduDetailFragment>().vm<IduDetailViewModel>()
        waitUntil(30_000) { offer.viewState.value != null }
        assertEquals("Сумма от 10 000 000 ₽", offer.viewState.value!!.conditions.first())
        offer.onActionClick()
        auth.showing<IduDetailFinalFragment>()
        assertEquals(1, part<EventServicePart>().received.count { it.name == "af_idu_interesting_tap" })
    }
}
