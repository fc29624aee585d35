/*
 * Opens a motivation proposal from its link, which starts a separate container activity that the
 * test finds by the fragment it creates. The test checks how the plain-text proposal splits around
 * the video, then accepts with the first button. The acceptance is checked on both ends: the
 * status stored by the stub server for investor 100500's proposal P-1, and the ShowUrl event the
 * screen emits.
 */
package ru.zensabex.lk.presentation.motivation

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.openStarted
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationEvent
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationFragment
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationViewModel
import ru.zensabex.lk.presentation.motivation.full_motivation.FullMotivationViewState
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.getFragmentFactory
import stubs.server.motivation.MotivationPart

/** A proposal's link opens it with its text split around the video; taking its poll marks it in progress. */
class MotivationProposalTest : AppTest() {
    @Test
    fun aProposalLinkOpensItAndAcceptingItsPollSendsTheNewStatus() {
        val auth = signIn("ru.zensabex.lk://motivation?proposalId=P-1")
        // The predicate picks the started container whose fragment factory creates the proposal
        // screen.
        val screen = openStarted(auth, FragmentContainerActivity::class.java) { it.getFragmentFactory()?.createFragment() is FullMotivationFragment }
        val proposal = screen.showing<FullMotivationFragment>().vm<FullMotivationViewModel>()
        // Events are collected from before the click, so the ShowUrl sent after the server's
        // answer is caught.
        val events = mutableListOf<FullMotivationEvent>().also { list -> proposal.viewEvents.observeForever { list += it } }
        waitUntil { proposal.viewState.value != null }
        val state = proposal.viewState.value as FullMotivationViewState.PlainTextProposalState
        assertEquals("Добавьте средства в стратегию" to "и получите бонус", state.beforeVideoText to state.afterVideoText)
        screen.saveScreen("motivation")

        proposal.onAcceptClick(isFirstButton = true)
        // getValue fails the test at once if the stub holds no proposals for investor 100500.
        val proposals = part<MotivationPart>().proposals.getValue("100500")
        // the server takes the new status before its answer reaches the screen, which then opens the poll
        waitUntil { proposals.getValue("P-1")["Status"].toString() == "2" && events.isNotEmpty() }
        // The poll link carries the investor's id as a query parameter.
        assertEquals("https://example.org/poll?investor=100500", (events.last() as FullMotivationEvent.ShowUrl).url)
    }
}
