package ru.zensabex.abaccount

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.abaccount.di.abAccountModule
import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.abaccount.domain.secure.ABPaymentSecureAction
import ru.zensabex.abaccount.domain.secure.ABPaymentSecureActionExecutor
import ru.zensabex.agreement.di.agreementModule
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.payment.Money
import stubs.server.StubServer
import stubs.server.abaccount.ABAccountPart
import stubs.server.products.ProductsPart

/** Job 41: paying for a contract from an Alfa-Bank account, confirmed by the code sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ABAccountPaymentTest {
    private val products = ProductsPart()
    private val part = ABAccountPart(products = products).apply { agreements["pdab"] = true; agreements["accab"] = true }
    private val server = StubServer(listOf(part, products), port = 0).start()
    private val koin: Koin = startKoin { modules(abAccountModule, agreementModule, ABAccountOpeningTest.testModule(server.url)) }.koin

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aPaymentFromTheAccountToppingUpAContractIsMadeOnlyWithItsCode() {
        val account = runBlocking { koin.get<ABAccountRepository>().getClientAccountsInfo() }.accounts.first()
        val contract = products.contracts.first { it.id == 301L }
        val before = contract.balance
        fun pay(amount: Double) = ABPaymentSecureActionExecutor(
            ABPaymentSecureAction(RequestIdentifier(301, ProductType.Du), account, Money(amount)), koin.get(), koin.get(),
        )
        runBlocking {
            // More than the account holds is refused when the code is asked for.
            assertTrue(runCatching { pay(1_000_000.0).requestCode(false) }.isFailure)
            val executor = pay(50_000.0)
            executor.requestCode(false)
            // A wrong code moves no money.
            assertTrue(runCatching { executor.action("0000") }.isFailure)
            assertEquals(before, contract.balance, 0.001)
            executor.action("4321")
        }
        assertEquals(before + 50_000.0, contract.balance, 0.001)
        assertTrue(part.pendingPayments.isEmpty())
        // The account now holds that much less.
        val accounts = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.url + "abaccount-service/client-accounts").build())
            .execute().body!!.string()
        assertEquals(229_219.10 - 50_000.0, org.json.JSONObject(accounts).getJSONArray("accounts").getJSONObject(0).getDouble("amount"), 0.001)
    }
}
