package ru.zensabex.lk.referral

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.referral.data.store.ReferralStore
import ru.zensabex.lk.referral.data.store.ReferralStoreImpl
import ru.zensabex.lk.referral.di.koinReferralModule
import ru.zensabex.lk.referral.domain.model.ReferralInfoStatus
import ru.zensabex.lk.referral.presentation.main.ReferralMainViewEvent
import ru.zensabex.lk.referral.presentation.main.ReferralMainViewModel
import stubs.server.StubServerKoin
import stubs.server.answering
import stubs.server.referral.ReferralPart

/** Job 84: the referral screen shows the client's invitation link, friends registered and the cashback slider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReferralProgramTest {
    private val part = ReferralPart()
    private val env = StubServerKoin(listOf(part))
    private val bonds = ShortAdsProduct(
        AdsId(1), Yield(14.0), EnlargedType.DuUsual(true), "Облигации с выплатами", false, ProductId.strategy(StrategyId(301)),
        "Стратегия облигаций", false, listOf(Money(10000.0)), Currency.RUB, null, emptySet(), null, null, false, null, false, emptyList(),
    )

    @Before
    fun koin() {
        env.start(koinReferralModule, module {
            single<ReferralStore> { ReferralStoreImpl() }
            single<AdsRepository> { answering("getShortProduct" to { bonds }) }
            single<PutDeeplinkRepository> { answering() }
            single<AnalyticsTransport> { answering("send" to { Unit }) }
        })
    }

    @After
    fun tearDown() {
        stopKoin()
        env.server.shutdown()
    }

    @Test
    fun statusCountsRegisteredFriendsAndTheSliderFollowsTheCashbackIntervals() {
        val vm = ReferralMainViewModel()
        val events = mutableListOf<ReferralMainViewEvent>()
        vm.viewEvents.observeForever { events += it }
        env.awaitUntil { vm.viewState.value != null }
        val state = vm.viewState.value!!
        assertEquals(1, state.main.inviterInfo.friendsRegistered)
        assertEquals(ReferralInfoStatus.MONTH_1, state.main.referralInfo.referralInfoStatus)
        assertEquals(bonds, state.ads)
        // 0 is prepended, the first interval steps by 45 000 and the stepless last one adds only its top.
        assertEquals(listOf(0L, 10000L, 55000L, 100000L, 500000L), state.sliderValues)
        assertEquals(3000L, state.selectedCashback)
        vm.onAmountChanged(2)
        assertEquals(1000L, vm.viewState.value!!.selectedCashback)

        vm.onRecommendClicked()
        env.awaitUntil { events.isNotEmpty() }
        assertEquals("https://example.org/invite?code=ZENS42", (events.single() as ReferralMainViewEvent.Share).message)
    }
}
