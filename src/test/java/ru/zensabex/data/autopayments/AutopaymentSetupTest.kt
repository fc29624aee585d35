package ru.zensabex.data.autopayments

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.zensabex.core.Clock
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.payment.BindingId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.autopayments.domain.interactor.CreateAutopaymentInteractor
import ru.zensabex.data.autopayments.domain.interactor.GetScopedBindingsInteractor
import ru.zensabex.data.autopayments.domain.repository.AutopaymentsExtraRepository
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.AutopaymentsInMemoryCallCacheStorage
import ru.zensabex.lk.data.network.AutopaymentsApi
import ru.zensabex.lk.data.repository.AutopaymentsRepositoryImpl
import ru.zensabex.lk.data.repository.BindingsRepositoryImpl
import stubs.server.StubServer
import stubs.server.autopayments.AutopaymentsPart

/** Job 52: setting up an autopayment on one of the client's bound cards, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AutopaymentSetupTest {
    private val server = StubServer(listOf(AutopaymentsPart()), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(AutopaymentsApi::class.java)

    /** keeps values in memory, as the app's store does within a session */
    private class MemoryStore : SimpleStore {
        private val values = mutableMapOf<String, Any>()
        override fun getKey(vararg keys: Any?) = keys.joinToString("_")
        override fun set(key: String, value: Any, lifetimeSeconds: Long) { values[key] = value }
        override fun get(key: String): Any? = values[key]
        override fun clear(key: String) { values.remove(key) }
        override fun clear() = values.clear()
    }

    private val store = MemoryStore()
    private val autopayments = AutopaymentsRepositoryImpl(converter, api, store, AutopaymentsInMemoryCallCacheStorage())
    private val bindings = BindingsRepositoryImpl(converter, api, store)

    private fun scopes(vararg granted: ScopeType) = object : ScopeStrategy {
        override fun hasRole(role: ScopeRole) = true
        override fun scopeIsAvailable(vararg scopes: ScopeType) = scopes.all { it in granted }
        override fun scopesIsAvailable(scopes: List<ScopeType>) = scopes.all { it in granted }
        override fun isAnyScopeAvailable(vararg scopes: ScopeType) = scopes.any { it in granted }
        override fun getRoles() = emptyList<ScopeRole>()
        override fun isUserBlocked() = false
    }

    private val clock = object : Clock {
        override fun nowDateTime() = DateTime(2026, 12, 16, 12, 0)
        override fun nowSeconds() = nowDateTime().millis / 1000
        override fun nowLocalDate() = LocalDate(2026, 12, 16)
        override fun nowLocalDateTime() = nowDateTime().toLocalDateTime()
    }

    private val create = CreateAutopaymentInteractor(autopayments, object : AutopaymentsExtraRepository {
        override suspend fun getFundPurchaseOperation(fundId: Long) = error("a contract needs no fund request")
    })

    @Before
    fun koin() {
        startKoin { modules(module { factory { json } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        runCatching { server.shutdown() }
    }

    @Test
    fun autopaymentsAreCreatedOnThePickedCardOnePerPeriod() = runBlocking {
        val cards = GetScopedBindingsInteractor(bindings, scopes(ScopeType.ORDERS_READ), clock).invoke(true)
        assertEquals(listOf("b-1", "b-2"), cards.map { it.primaryId.value })

        val created = create(
            productId = SpecProductId.contract(ContractId(302)),
            amount = Money(2500.0),
            binding = cards.first(),
            periods = listOf(AutopaymentPeriod(AutopaymentFrequency.MONTH, 10), AutopaymentPeriod(AutopaymentFrequency.MONTH, 25)),
        )

        assertEquals(listOf(10, 25), created.map { it.paymentDay })
        assertTrue(created.all { it.bindingId == BindingId("b-1") && it.amount == Money(2500.0) })
        assertEquals(LocalDate(2026, 12, 25), created[1].nextPaymentDate)
        // the client's earlier autopayment stays, and the list is read again from the server
        assertEquals(listOf(701L) + created.map { it.autopaymentId }, autopayments.getAutopayments().map { it.autopaymentId })
    }

    @Test
    fun withoutOrdersScopeNoCardIsOffered() = runBlocking {
        val cards = GetScopedBindingsInteractor(bindings, scopes(), clock).invoke(true)

        assertTrue(cards.isEmpty())
    }

    @Test
    fun anAutopaymentWithoutPeriodsIsRefusedAndNothingIsAdded() = runBlocking {
        val card = bindings.getBindings().first()

        val refused = runCatching { create(SpecProductId.contract(ContractId(302)), Money(2500.0), card, emptyList()) }

        assertTrue(refused.exceptionOrNull() is ApiError)
        assertEquals(listOf(701L), autopayments.getAutopayments().map { it.autopaymentId })
    }
}
