package ru.zensabex.lk.presentation.motivation

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationEvent
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationViewModel
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationViewState
import stubs.server.motivation.MotivationPart

/** Job 26: the client's proposal opens with its text split around the video; taking its poll marks it in progress. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class MotivationProposalTest {
    private val proposals = MotivationPart()
    private val env = AuthFlowEnv(first = listOf(proposals))

    @After
    fun tearDown() = env.stop()

    @Test
    fun acceptingAPollProposalOpensTheClientsPollAndSendsItsNewStatus() {
        env.signIn()
        val vm = FullMotivationViewModel("P-1")
        val events = mutableListOf<FullMotivationEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }
        env.awaitUntil { vm.viewState.value != null }
        val state = vm.viewState.value as FullMotivationViewState.PlainTextProposalState
        assertEquals("Добавьте средства в стратегию" to "и получите бонус", state.beforeVideoText to state.afterVideoText)

        vm.onAcceptClick(isFirstButton = true)
        env.awaitUntil { proposals.proposals.getValue("100500").getValue("P-1")["Status"].toString() == "2" }
        assertEquals("https://example.org/poll?investor=100500", (events.single() as FullMotivationEvent.ShowUrl).url)
    }
}
