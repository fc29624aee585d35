package ru.zensabex.iad_requisites

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.iad_requisites.data.network.AccuralRequisitesApi
import ru.zensabex.iad_requisites.data.repository.AccuralRequisitesRepositoryImpl
import ru.zensabex.iad_requisites.domain.interactor.GetIadRequisitesStatusInteractor
import ru.zensabex.iad_requisites.domain.model.BankRequisitesStatus
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureTogglerImpl
import ru.zensabex.toggler.FeaturesRepository
import stubs.server.StubServer
import stubs.server.requisites.RequisitesPart

/** Job 66: payout requisites per product, read from and sent to the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class IadRequisitesTest {
    private val server = StubServer(listOf(RequisitesPart()), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(AccuralRequisitesApi::class.java)
    private val repository = AccuralRequisitesRepositoryImpl(converter, api, json)

    private val fund101 = SpecProductId.fund(FundId(101))
    private val contract301 = SpecProductId.contract(ContractId(301))
    private val contract302 = SpecProductId.contract(ContractId(302))

    private fun requisite(bic: String, account: String) = PaymentRequisite(
        bank = BankPaymentRequisite(bankId = "b-2", bankName = "Южный банк", bankBic = bic, bankCorrAccount = "30101810400000000002"),
        personalAccount = account,
    )

    private fun statusInteractor(toggleOn: Boolean, scopeOn: Boolean) = GetIadRequisitesStatusInteractor(
        FeatureTogglerImpl(object : FeaturesRepository {
            override suspend fun getFeature(feature: Feature) = feature == Feature.IAD_REQUISITES && toggleOn
        }),
        object : ScopeStrategy {
            override fun hasRole(role: ScopeRole) = true
            override fun scopeIsAvailable(vararg scopes: ScopeType) = scopeOn
            override fun scopesIsAvailable(scopes: List<ScopeType>) = scopeOn
            override fun isAnyScopeAvailable(vararg scopes: ScopeType) = scopeOn
            override fun getRoles() = emptyList<ScopeRole>()
            override fun isUserBlocked() = false
        },
        repository,
    )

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
    fun eachProductGroupComesWithItsRequisitesAndItsCheckState() = runBlocking {
        val groups = repository.getAccuralRequisites()

        assertEquals(listOf(fund101, contract301), groups[0].products)
        assertEquals("Северный банк", groups[0].requisites?.bank?.bankName)
        assertEquals(BankRequisitesStatus.CURRENT, groups[0].status)
        assertEquals(listOf(contract302), groups[1].products)
        assertNull(groups[1].requisites)
        assertEquals(BankRequisitesStatus.ERROR, groups[1].status)
    }

    @Test
    fun newRequisitesMoveTheProductAndWaitForTheBankCheck() = runBlocking {
        repository.putAccuralRequisites(listOf(contract302), requisite("044525002", "40817810000000000002"))

        val groups = repository.getAccuralRequisites()
        assertEquals(2, groups.size)
        val changed = groups.single { contract302 in it.products }
        assertEquals(BankRequisitesStatus.PROCESSING, changed.status)
        assertEquals("40817810000000000002", changed.requisites?.personalAccount)
        assertEquals("044525002", changed.requisites?.bank?.bankBic)
    }

    @Test
    fun aMalformedAccountIsRefusedAndNothingChanges() = runBlocking {
        val refused = runCatching { repository.putAccuralRequisites(listOf(fund101), requisite("044525002", "4081781")) }

        assertTrue(refused.exceptionOrNull() is ApiError)
        val groups = repository.getAccuralRequisites()
        assertEquals(listOf(BankRequisitesStatus.CURRENT, BankRequisitesStatus.ERROR), groups.map { it.status })
    }

    @Test
    fun statusIsLeftOutWhenTheToggleOrScopeIsOffOrTheServerFails() = runBlocking {
        assertNull(statusInteractor(toggleOn = false, scopeOn = true).invoke())
        assertNull(statusInteractor(toggleOn = true, scopeOn = false).invoke())
        assertEquals(2, statusInteractor(toggleOn = true, scopeOn = true).invoke()?.size)

        server.shutdown()
        assertNull(statusInteractor(toggleOn = true, scopeOn = true).invoke())
    }
}
