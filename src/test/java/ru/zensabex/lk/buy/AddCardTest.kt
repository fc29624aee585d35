package ru.zensabex.lk.buy

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.feature.add_card.presentation.AddCardViewEvent
import ru.zensabex.feature.add_card.presentation.AddCardViewModel
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.AutopaymentsApi
import ru.zensabex.lk.data.repository.AcquiringRepositoryImpl
import ru.zensabex.lk.data.repository.BindingsRepositoryImpl
import stubs.server.acquiring.AcquiringPart
import stubs.server.autopayments.AutopaymentsPart
import stubs.server.products.ProductsPart

/** Job 53: a card entered on the bank's page during a one-rouble refund order becomes a bound card; unbinding removes it. */
@RunWith(RobolectricTestRunner::class)
class AddCardTest {
    private val products = ProductsPart()
    private val cards = AutopaymentsPart()
    private val env = BuyTestEnv(listOf(products, cards, AcquiringPart(products, cards)))
    private val bindings = BindingsRepositoryImpl(env.converter, env.api(AutopaymentsApi::class.java), BuyTestEnv.MemoryStore())
    private val bank = OkHttpClient.Builder().followRedirects(false).build()

    @After
    fun tearDown() = env.close()

    @Test
    fun theEnteredCardIsBoundAndCanBeUnbound() = runBlocking {
        val vm = AddCardViewModel(BuyTestEnv.NoLog, bindings, AcquiringRepositoryImpl(env.converter, env.api(Api::class.java)))
        val events = mutableListOf<AddCardViewEvent>()
        vm.viewEvents.observeForever { events += it }
        BuyTestEnv.awaitMain { vm.viewState.value != null }
        val formUrl = vm.viewState.value!!.formUrl

        val page = bank.newCall(Request.Builder().url(formUrl).build()).execute().body!!.string()
        assertTrue("Оплата 1 RUB" in page)
        val back = bank.newCall(Request.Builder().url("$formUrl/card?pan=5536913800001238&expiry=2031-05").build()).execute()
        val redirect = env.server.url.trimEnd('/') + back.header("Location")
        assertTrue(vm.shouldOverrideUrlLoading(redirect))
        BuyTestEnv.awaitMain { events.isNotEmpty() }

        assertEquals(AddCardViewEvent.SuccessResult, events.single())
        val bound = bindings.getBindings()
        assertEquals(listOf("b-1", "b-2", "b-3"), bound.map { it.primaryId.value })
        assertTrue(bound.last().pan.endsWith("1238"))

        bindings.delete("b-3", null)
        assertEquals(listOf("b-1", "b-2"), bindings.getBindings().map { it.primaryId.value })
    }
}
