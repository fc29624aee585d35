package ru.zensabex.abaccount

import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import ru.zensabex.abaccount.di.abAccountModule
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.abaccount.domain.secure.ABAgreementSecureAction
import ru.zensabex.abaccount.domain.secure.ABAgreementSecureActionExecutor
import ru.zensabex.abaccount.domain.secure.AbAgreementSecureActionResult
import ru.zensabex.abaccount.presentation.reg_agreement.ABRegAgreementEvent
import ru.zensabex.abaccount.presentation.reg_agreement.ABRegAgreementViewModel
import ru.zensabex.agreement.di.agreementModule
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.model.user.InvestorDocument
import ru.zensabex.core.domain.model.user.PublicOfficial
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.Timeout
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import stubs.server.StubServer
import stubs.server.abaccount.ABAccountPart

/** Linking an Alfa-Bank account — the bank agreement is signed by OTP and the accounts come in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ABAccountOpeningTest {
    private val part = ABAccountPart()
    private val server = StubServer(listOf(part), port = 0).start()
    private val koin: Koin = startKoin { modules(abAccountModule, agreementModule, testModule(server.url)) }.koin

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theBankAgreementIsSignedByItsCodeAndTheAccountsArrive() {
        val vm = koin.get<ABRegAgreementViewModel>()
        val events = mutableListOf<ABRegAgreementEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.onActionClick()
        awaitUntil { events.isNotEmpty() }
        assertSame(ABAgreementSecureAction, (events.single() as ABRegAgreementEvent.Otp).action)
        assertTrue(part.agreements.getValue("pdab"))

        val executor = ABAgreementSecureActionExecutor(koin.get(), koin.get(), koin.get(), koin.get())
        val result = runBlocking {
            executor.requestCode(false)
            // A wrong code signs nothing.
            assertTrue(runCatching { executor.action("0000") }.isFailure)
            assertFalse(part.agreements.getValue("accab"))
            executor.action("4321") as AbAgreementSecureActionResult
        }
        val status = result.status as ABAccountStatus.Accounts
        assertEquals(listOf("Зарплатный счет", "Накопительный счет"), status.allAccounts.map { it.name })
        assertTrue(part.agreements.getValue("accab"))

        vm.onOtpResult(result)
        awaitUntil { events.size == 2 }
        assertEquals(status, (events[1] as ABRegAgreementEvent.Close).status)
    }

    @Test
    fun theStatusFollowsTheBanksRecordOfTheClient() {
        part.agreements["pdab"] = true
        val status = koin.get<GetABAccountStatusInteractor>()
        part.client.put("questionnaireLink", "https://bank.example/questionnaire")
        assertEquals(ABAccountStatus.DontHaveBankAccount("https://bank.example/questionnaire"), runBlocking { status() })
        part.client.remove("questionnaireLink")
        part.client.put("cardStatusCode", "IN_PROGRESS")
        assertSame(ABAccountStatus.CreatingAccountInProgress, runBlocking { status() })
        part.client.put("cardStatusCode", "REJECT")
        assertNull(runBlocking { status() })
        part.client.put("cardStatusCode", "READY")
        assertSame(ABAccountStatus.UnsignedAlfaBankAgreement, runBlocking { status() })
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("the screen never reached the expected state")
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }

        /** What abaccount's and dfa's Koin modules take from the app: APIs on the stand-in server, a client with a valid passport. */
        fun testModule(url: String) = module {
            single<ApiFactory> {
                object : ApiFactory {
                    private val retrofit = Retrofit.Builder().baseUrl(url)
                        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
                    override fun createClient(additionalInterceptors: List<Interceptor>, timeout: Timeout) = OkHttpClient()
                    override fun <T> createApi(clazz: Class<T>, timeout: Timeout): T = retrofit.create(clazz)
                    override fun <T> createLegacyApi(clazz: Class<T>): T = retrofit.create(clazz)
                    override fun <T> createSelectelCdnApi(clazz: Class<T>): T = retrofit.create(clazz)
                    override fun <T> createCdnApi(clazz: Class<T>, goodPathInterceptor: Boolean): T = retrofit.create(clazz)
                    override fun <T> createApiWithoutAuthorization(clazz: Class<T>): T = retrofit.create(clazz)
                }
            }
            single { ResponseConverter(ErrorConverter(json), object : Logger { override fun d(tag: String, message: String) = Unit }) }
            single<SimpleStore> { SimpleStoreImpl() }
            single<BaseViewModel.ErrorLogger.Builder> {
                object : BaseViewModel.ErrorLogger.Builder {
                    override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
                        override fun log(error: Throwable, additionalTag: String?) = Unit
                    }
                }
            }
            single<AnalyticsTransport> {
                object : AnalyticsTransport {
                    override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
                    override fun send(event: String, params: Map<String, String>) = Unit
                    override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
                }
            }
            single<FeatureToggler> { object : FeatureToggler { override suspend fun isEnabled(feature: Feature) = true } }
            single<InvestorInfoRepository> {
                object : InvestorInfoRepository {
                    override suspend fun getEmailPromoStatus() = null
                    override suspend fun getInvestorInfo() = Investor(
                        firstName = "Иван", middleName = null, lastName = "Петров", birthday = null, birthPlace = null,
                        email = null, fullName = "Петров Иван", publicOfficial = PublicOfficial.OTHER, publicOfficialReason = null,
                        phone = null, usaCitizen = false, inn = null,
                        document = InvestorDocument(type = "PASSPORT", passportId = null, givenBy = null, departmentCode = null, produceDate = null, russianValidPassport = true),
                        permanentAddress = null, residentialAddress = null, legal = true,
                        emailVerificationStatus = EmailVerificationStatus.CONFIRMED, rfResident = true,
                    )
                }
            }
        }
    }
}
