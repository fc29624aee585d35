package ru.zensabex.rebalance

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.rebalance.di.koinRebalanceModule
import ru.zensabex.rebalance.domain.repository.RebalanceRepository
import ru.zensabex.rebalance.presentation.hide_rebalance.HideRebalanceViewEvent
import ru.zensabex.rebalance.presentation.hide_rebalance.HideRebalanceViewModel
import stubs.server.StubServerKoin
import stubs.server.rebalance.RebalancePart

/** Job 80: the rebalance advice is shown with its details, and hiding it with a reason removes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RebalanceHideTest {
    private val part = RebalancePart()
    private val env = StubServerKoin(listOf(part))

    @Before
    fun koin() {
        env.start(koinRebalanceModule)
    }

    @After
    fun tearDown() {
        stopKoin()
        env.server.shutdown()
    }

    @Test
    fun adviceIsHiddenWithTheChosenReasonAndItsCommentOnlyWhereItTakesOne() {
        val repository = KoinJavaComponent.get<RebalanceRepository>(RebalanceRepository::class.java)
        runBlocking {
            assertEquals("Пора ребалансировать портфель", repository.getRebalancingRecommendationMain()?.title)
            assertEquals(Money(50000.0, Currency("RUB")), repository.getRebalanceRecommendation().product.amount)
        }

        val vm = HideRebalanceViewModel()
        val events = mutableListOf<HideRebalanceViewEvent>()
        vm.viewEvents.observeForever { events += it }
        env.awaitUntil { vm.viewState.value != null }
        val reasons = vm.viewState.value!!.hidingReasons
        assertEquals(listOf("NOT_NOW", "DISAGREE", "OTHER"), reasons.map { it.sysName })

        // Nothing is sent before a reason is chosen; a comment typed for a reason that takes none is dropped.
        vm.onHideRebalance()
        vm.onCommentChange("позже")
        vm.onReasonChange(reasons.first { it.sysName == "NOT_NOW" })
        vm.onHideRebalance()
        env.awaitUntil { events.isNotEmpty() }
        assertEquals(listOf(HideRebalanceViewEvent.HideRebalance), events)
        assertEquals("NOT_NOW" to null, part.hiddenWith)
        runBlocking { assertNull(repository.getRebalancingRecommendationMain()) }
    }
}
