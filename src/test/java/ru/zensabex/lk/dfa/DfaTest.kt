/*
 * Drives a signed-in client through the digital-assets flow: the dfa link opens the showcase, and
 * the main tab's DFA block starts the consent for an unsigned agreement. A code then confirms it,
 * and the final screen lists the client's assets. Each step waits on a view model's state before
 * acting, since data arrive asynchronously.
 */
package ru.zensabex.lk.dfa

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.dfa.domain.model.DfaState
import ru.zensabex.lk.dfa.presentation.agreement.DfaAgreementFragment
import ru.zensabex.lk.dfa.presentation.agreement.DfaAgreementViewModel
import ru.zensabex.lk.dfa.presentation.final_.DfaFinalFragment
import ru.zensabex.lk.dfa.presentation.final_.DfaFinalViewModel
import ru.zensabex.lk.dfa.presentation.main.DfaFieldState
import ru.zensabex.lk.dfa.presentation.showcase.DfaShowcaseFragment
import ru.zensabex.lk.dfa.presentation.showcase.DfaShowcaseViewModel
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.ui.compose.components.bars.NavigationState

/**
 * The dfa link opens the digital assets on offer; the main tab's DFA block leads to the consent, signed by
 * its code (the consent shows what the assets are and their advantages), and the final screen shows the client's digital
 * assets.
 */
class DfaTest : AppTest() {
    @Test
    fun theLinkShowsTheOfferAndTheBlocksConsentSignedByCodeOpensThePortfolio() {
        val auth = signIn("ru.zensabex.lk://dfa")
        val showcase = auth.showing<DfaShowcaseFragment>().vm<DfaShowcaseViewModel>()
        // The showcase state is null until its load finishes, so the list is read only after it
        // appears.
        waitUntil { showcase.viewState.value != null }
        assertEquals(listOf("ЦФА Серебро 2028", "ЦФА Девелопер 2027"), showcase.viewState.value!!.dfa.list.map { it.title })

        auth.tab(NavigationState.MAIN)
        val main = auth.showing<MainFragment>().vm<MainViewModel>()
        // The block shows only once its status loads; the status must be an unsigned agreement for
        // the banner click to lead to the consent.
        waitUntil(30_000) { main.dfaState.value is DfaFieldState.Show }
        val status = (main.dfaState.value as DfaFieldState.Show).status
        assertTrue(status is DfaState.UnsignedZensaBexAgreement)
        main.action(MainAction.DfaAction.OnBannerClick(status))
        val agreement = auth.showing<DfaAgreementFragment>()
        waitUntil { agreement.requireView().texts().containsAll(listOf("Цифровые финансовые активы — новый инструмент для инвестиций.", "Преимущества")) }
        // Accepting the consent asks for a code, which confirmWithCode enters before the final
        // screen shows.
        agreement.vm<DfaAgreementViewModel>().onActionClick()
        auth.confirmWithCode()
        val final = auth.showing<DfaFinalFragment>().vm<DfaFinalViewModel>()
        // Products stay null or empty until loaded, so the names are compared only after that.
        waitUntil { !final.products.value.isNullOrEmpty() }
        assertEquals(listOf("ЦФА Золото 2027", "ЦФА Облигация 2026"), final.products.value!!.map { it.name })
    }
}
