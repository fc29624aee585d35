package ru.zensabex.lk.buy

import android.net.Uri
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zensabex.core.domain.model.payment.PaymentOrder
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.analytics.flow.AcquiringAnalyticsFlow
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.repository.AcquiringRepositoryImpl
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.payment.GetPaymentStatusInteractor
import ru.zensabex.lk.domain.payment.acquiring.AcquiringSuccessProcessor
import ru.zensabex.lk.presentation.acquiring.AcquiringProcessorEvents
import ru.zensabex.lk.presentation.acquiring.AcquiringViewModel
import ru.zensabex.lk.sell_product.data.network.SellFundCdnApi
import ru.zensabex.lk.sell_product.data.network.SellProductApi
import ru.zensabex.lk.sell_product.data.repository.SaleRepositoryImpl
import stubs.server.acquiring.AcquiringPart
import stubs.server.autopayments.AutopaymentsPart
import stubs.server.products.ProductsPart

/** Job 38: paying a top-up by a new card on the bank's page; the paid money reaches the client's contract. */
@RunWith(RobolectricTestRunner::class)
class CardPaymentTest {
    private val products = ProductsPart()
    private val env = BuyTestEnv(listOf(products, AcquiringPart(products, AutopaymentsPart())))
    private val acquiring = AcquiringRepositoryImpl(env.converter, env.api(Api::class.java))
    private val sales = SaleRepositoryImpl(env.api(SellProductApi::class.java), BuyTestEnv.MemoryStore(), env.converter, env.api(SellFundCdnApi::class.java))
    private val bank = OkHttpClient.Builder().followRedirects(false).build()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("not used: ${m.name}") } as T

    private val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserContext::class.java)) { _, m, _ ->
        if (m.returnType == Boolean::class.javaPrimitiveType) true else error("not used: ${m.name}")
    } as UserContext

    private val transport = object : AnalyticsTransport {
        override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
        override fun send(event: String, params: Map<String, String>) = Unit
        override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
    }

    @After
    fun tearDown() = env.close()

    private fun viewModel(amount: Money) = AcquiringViewModel(
        RequestIdentifier(301, ProductType.Du), amount, "top-up",
        object : AcquiringSuccessProcessor<String> {
            override suspend fun process(paymentOrder: PaymentOrder, requestIdentifier: RequestIdentifier, amount: Money) = "paid"
        },
        jwt = null, authRepository = unused(), acquiringRepository = acquiring,
        analytics = AcquiringAnalyticsFlow(transport), getPaymentStatusInteractor = GetPaymentStatusInteractor(acquiring),
        userContext = client,
    )

    /** The client types the card on the bank's page; the page sends the web view back to this address. */
    private fun enterCard(formUrl: String, pan: String): Uri {
        val response = bank.newCall(Request.Builder().url("$formUrl/card?pan=$pan&expiry=2030-01").build()).execute()
        return Uri.parse(env.server.url.trimEnd('/') + response.header("Location"))
    }

    @Test
    fun aCardPaymentOnTheBankPageTopsUpTheContract() = runBlocking {
        val vm = viewModel(Money(20000.0))
        val events = mutableListOf<AcquiringProcessorEvents<String, String>>()
        vm.viewEvents.observeForever { events += it }
        var formUrl: String? = null
        vm.acquiringUrlLiveData.observeForever { formUrl = it }
        BuyTestEnv.awaitMain { formUrl != null }

        vm.onRedirect(enterCard(formUrl!!, "4276000000001234".luhnFixed()))
        BuyTestEnv.awaitMain { events.isNotEmpty() }

        assertEquals("paid", (events.single() as AcquiringProcessorEvents.Success).res)
        assertEquals(170000.0, sales.getContractSaleOptions(301).fullOption!!.maxAmount!!.amount, 0.001)
    }

    @Test
    fun aRejectedCardClosesThePageAndNothingIsCredited() = runBlocking {
        val vm = viewModel(Money(5000.0))
        val events = mutableListOf<AcquiringProcessorEvents<String, String>>()
        vm.viewEvents.observeForever { events += it }
        var formUrl: String? = null
        vm.acquiringUrlLiveData.observeForever { formUrl = it }
        BuyTestEnv.awaitMain { formUrl != null }

        val good = "4276000000001234".luhnFixed()
        val back = enterCard(formUrl!!, good.dropLast(1) + (good.last().digitToInt() + 1) % 10)
        assertEquals("false", back.getQueryParameter("success"))
        vm.onRedirect(back)
        val status = acquiring.getOrderStatus(vm.acquiringUrlLiveData.value!!.substringAfterLast('/').toLong(), null)

        assertTrue(events.isEmpty())
        assertEquals("Карта отклонена: неверный номер", status.message)
        assertEquals(150000.0, sales.getContractSaleOptions(301).fullOption!!.maxAmount!!.amount, 0.001)
    }

    /** the same number with its last digit made to pass the Luhn check */
    private fun String.luhnFixed(): String {
        val body = dropLast(1)
        return (0..9).map { body + it }.first { pan ->
            pan.reversed().withIndex().sumOf { (i, c) -> val d = c.digitToInt() * (if (i % 2 == 1) 2 else 1); if (d > 9) d - 9 else d } % 10 == 0
        }
    }
}
