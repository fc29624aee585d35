/*
 * Opens the invitation by deep link, checks that nothing is booked yet, and on the date picker
 * tries a taken hour before a free one. The result is read back from the stub research part, whose
 * bookings must then hold only the picked day at 14:00.
 */
package ru.zensabex.lk.research

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.research.domain.model.ResearchHour
import ru.zensabex.lk.research.presentation.main.ResearchMainFragment
import ru.zensabex.lk.research.presentation.main.ResearchMainViewModel
import ru.zensabex.lk.research.presentation.pick.ResearchPickDateFragment
import ru.zensabex.lk.research.presentation.pick.ResearchPickDateViewModel
import ru.zensabex.lk.research.presentation.success.ResearchFinalFragment
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.research.ResearchPart

/** The research link opens the user-interview invitation; a free hour of the first day offered is booked. */
class ResearchTest : AppTest() {
    @Test
    fun theLinkedInvitationBooksAFreeHour() {
        val auth = signIn("ru.zensabex.lk://research")
        val invitation = auth.showing<ResearchMainFragment>().vm<ResearchMainViewModel>()
        waitUntil { invitation.viewState.value != null }
        // A null booking means the client has no booking yet, so the picker can be opened.
        assertNull(invitation.viewState.value!!.booking)
        invitation.onPickDateClicked()

        val pick = auth.showing<ResearchPickDateFragment>().vm<ResearchPickDateViewModel>()
        waitUntil { pick.viewState.value != null }
        // 9:00 is taken by someone else and can't be picked
        pick.onHourClicked(ResearchHour(9))
        // Clicking a taken hour leaves pickedHour null instead of selecting it.
        assertNull(pick.viewState.value!!.pickedHour)
        pick.onHourClicked(ResearchHour(14))
        pick.onNextClicked()
        auth.showing<ResearchFinalFragment>()
        assertEquals(listOf("2026-12-17T14:00:00"), part<ResearchPart>().bookings.values.toList())
    }
}
