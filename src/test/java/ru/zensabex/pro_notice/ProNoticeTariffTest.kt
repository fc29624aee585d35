package ru.zensabex.pro_notice

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.ProNotificationsApi
import ru.zensabex.pro_notice.analytics.ProNoticeFlow
import ru.zensabex.pro_notice.data.ProNoticeRepositoryImpl
import ru.zensabex.pro_notice.data.store.ProNoticeStoreImpl
import ru.zensabex.pro_notice.domain.GetProNoticeCommonInfo
import ru.zensabex.pro_notice.domain.secure.ProNoticeSubscribeSecureActionExecutor
import ru.zensabex.pro_notice.presentation.benefits.ProNoticeBenefitsEvent
import ru.zensabex.pro_notice.presentation.benefits.ProNoticeBenefitsViewModel
import ru.zensabex.presentation.base.BaseViewModel
import stubs.server.StubServer
import stubs.server.pro_notice.ProNoticePart

/** Job 74: the PRO notifications subscription against the stand-in server's subscription state. */
@RunWith(RobolectricTestRunner::class)
class ProNoticeTariffTest {

    private val part = ProNoticePart()
    private val server = StubServer(listOf(part), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val repository = ProNoticeRepositoryImpl(
        ProNoticeStoreImpl(),
        ResponseConverter(ErrorConverter(json), object : Logger {
            override fun d(tag: String, message: String) = Unit
        }),
        Retrofit.Builder().baseUrl(server.url)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build().create(ProNotificationsApi::class.java),
    )
    private val errors = mutableListOf<Throwable>()
    private val loggerBuilder = object : BaseViewModel.ErrorLogger.Builder {
        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
            override fun log(error: Throwable, additionalTag: String?) {
                errors += error
            }
        }
    }
    private val analytics = ProNoticeFlow(object : AnalyticsTransport {
        override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
        override fun send(event: String, params: Map<String, String>) = Unit
        override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
    })

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> await(what: String, value: () -> T?): T {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    @Test
    fun chosenTariffAndContractsBecomeTheSubscriptionOnceTheCodeConfirmsIt() {
        val viewModel = ProNoticeBenefitsViewModel(repository, GetProNoticeCommonInfo(repository), analytics, loggerBuilder)
        val events = mutableListOf<ProNoticeBenefitsEvent>()
        viewModel.viewEvents.observeForever { events += it }

        val offer = await("offer") { viewModel.viewState.value }
        assertTrue(offer.hasTrialPeriod)
        assertEquals(listOf(1L, 2L), offer.tariffs.map { it.id.id })
        assertEquals(ProNoticeTariffId(1), offer.selectedTariff)
        assertEquals(listOf(ContractId(21), ContractId(22)), offer.selectedContracts)

        viewModel.onTariffSelected(ProNoticeTariffId(2))
        viewModel.onContractsSelected(listOf(ContractId(21)))
        viewModel.onSubscribeClicked()

        // the server asks for the code first, so nothing is subscribed yet
        val otp = await("code request") { events.filterIsInstance<ProNoticeBenefitsEvent.ShowOtp>().firstOrNull() }
        assertNull(part.subscription)
        assertEquals(ProNoticeTariffId(2), otp.action.tariffId)
        assertEquals(listOf(ContractId(21)), otp.action.enabledContracts)

        val result = runBlocking { ProNoticeSubscribeSecureActionExecutor(otp.action, repository).action("1234") }
        assertEquals(OtpResult.ProNoticeSubscribeResult, result)
        viewModel.onOtpReceived()
        val final = await("final screen") { events.filterIsInstance<ProNoticeBenefitsEvent.ShowFinal>().firstOrNull() }
        assertEquals(listOf(ContractId(21)), final.args.enabledContracts.map { it.id })

        val info = runBlocking { repository.getProNoticeSubscription() }
        assertTrue(info.subscribed)
        assertFalse(info.hasTrialPeriod)
        assertEquals(ProNoticeTariffId(2), info.subscription?.tariff?.id)
        assertEquals(listOf(true, false), info.contracts.map { it.isSubscribed })
        assertTrue(errors.none { it !is ru.zensabex.data.network.ApiError.OtpRequired })
    }

    @Test
    fun changeMovesTheSubscriptionAndTurningEveryContractOffEndsIt() = runBlocking {
        repository.subscribeActivation(null, ProNoticeTariffId(1), listOf(ContractId(21), ContractId(22)), emptyList(), "1234")
        val subscription = repository.getProNoticeSubscription().subscription!!

        repository.changeTariff(subscription.id, ProNoticeTariffId(2), "1234")
        assertEquals(ProNoticeTariffId(2), repository.getProNoticeSubscription().subscription?.tariff?.id)

        // a wrong code changes nothing
        val refused = runCatching {
            repository.subscribeActivation(subscription.id, ProNoticeTariffId(2), emptyList(), listOf(ContractId(21), ContractId(22)), "0000")
        }
        assertTrue(refused.isFailure)
        assertTrue(repository.getProNoticeSubscription().subscribed)

        repository.subscribeActivation(subscription.id, ProNoticeTariffId(2), emptyList(), listOf(ContractId(21), ContractId(22)), "1234")
        val cancelled = repository.getProNoticeSubscription()
        assertFalse(cancelled.subscribed)
        assertNull(cancelled.subscription)
    }
}
