/*
 * Drives the Alfa Wealth flow through the whole app against the stub server. The client signs in,
 * waits for the main screen's Alfa Wealth state and taps the banner. The programme screen's
 * privileges and groups are checked, and the partners sheet is opened and closed. Group 7 and its
 * offer 101 are opened, and the stub's AlfaWealthPart must record the offer as seen and then the
 * interest. Each view model is taken once its fragment shows, and each state is read only after a
 * wait for Loaded, because loading runs in background work.
 */
package ru.zensabex.alfa_wealth

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.alfa_wealth.presentation.group_detail.AlfaWealthGroupFragment
import ru.zensabex.alfa_wealth.presentation.group_detail.AlfaWealthGroupState
import ru.zensabex.alfa_wealth.presentation.group_detail.AlfaWealthGroupViewModel
import ru.zensabex.alfa_wealth.presentation.main.AlfaWealthMainFragment
import ru.zensabex.alfa_wealth.presentation.main.AlfaWealthMainState
import ru.zensabex.alfa_wealth.presentation.main.AlfaWealthMainViewModel
import ru.zensabex.alfa_wealth.presentation.offer_detail.AlfaWealthDetailFragment
import ru.zensabex.alfa_wealth.presentation.offer_detail.AlfaWealthDetailState
import ru.zensabex.alfa_wealth.presentation.offer_detail.AlfaWealthDetailViewModel
import ru.zensabex.alfa_wealth.presentation.partners.AlfaWealthPartnersBottomSheet
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthEntryPoint
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import stubs.server.alfa_wealth.AlfaWealthPart

/**
 * The main tab's Alfa Wealth banner opens the programme (its privileges, groups and partners); a group's
 * offer, once opened, counts as seen, and the client's interest in it reaches the server.
 */
class AlfaWealthTest : AppTest() {
    @Test
    fun theBannerOpensTheProgrammeAndAnOfferOfAGroupTakesTheClientsInterest() {
        val auth = signIn()
        val main = auth.showing<MainFragment>().vm<MainViewModel>()
        // The widget's data arrives only after sign-in, so this waits up to 30 s; the non-null
        // check is what makes the `!!` below safe.
        waitUntil(30_000) { main.alfaWealthState.value != null }
        assertEquals("Путешествия", main.alfaWealthState.value!!.group.name)
        main.action(MainAction.AlfaWealth.OnBannerClicked(AlfaWealthEntryPoint.WIDGET))

        val programme = auth.showing<AlfaWealthMainFragment>().vm<AlfaWealthMainViewModel>()
        waitUntil { programme.viewState.value is AlfaWealthMainState.Loaded }
        // The cast cannot fail here because the wait above has already seen Loaded.
        val loaded = programme.viewState.value as AlfaWealthMainState.Loaded
        // the manager's privilege names the client's manager
        assertEquals(listOf("Соколова Мария", "Скидки у партнёров", "Закрытые обзоры"), loaded.wealth.privileges.map { it.text })
        assertEquals(listOf("Гастрономия", "Путешествия"), loaded.groups.map { it.name })
        // This only checks that the click shows the partners sheet, which is closed before a group
        // is opened.
        programme.onPartnersClick()
        auth.showing<AlfaWealthPartnersBottomSheet>().dismiss()

        programme.onGroupClick(7, "Гастрономия")
        val group = auth.showing<AlfaWealthGroupFragment>().vm<AlfaWealthGroupViewModel>()
        waitUntil { group.viewState.value is AlfaWealthGroupState.Loaded }
        group.onOfferClicked(101)
        val offer = auth.showing<AlfaWealthDetailFragment>().vm<AlfaWealthDetailViewModel>()
        waitUntil { offer.viewState.value is AlfaWealthDetailState.Loaded }
        assertEquals("Ужин от шефа", (offer.viewState.value as AlfaWealthDetailState.Loaded).offer.name)
        // The server marks the offer seen on its own after the screen opens, so this waits for
        // that before the interest is sent.
        waitUntil { part<AlfaWealthPart>().isSeen(101) }
        offer.interestShown()
        // The wait lets the request land first; the exact-list check then shows a single interest,
        // for offer 101, was recorded.
        waitUntil { part<AlfaWealthPart>().interests.isNotEmpty() }
        assertEquals(listOf(101L), part<AlfaWealthPart>().interests)
    }
}
