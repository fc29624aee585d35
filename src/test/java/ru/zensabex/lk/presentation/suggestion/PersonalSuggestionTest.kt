package ru.zensabex.lk.presentation.suggestion

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * The personal suggestions' link opens the showcase's products the server picked for the client (a pick the
 * showcase lacks is left out), with their issuers.
 */
class PersonalSuggestionTest : AppTest() {
    @Test
    fun theLinkShowsTheClientsPicksOnTheShowcase() {
        val auth = signIn("ru.zensabex.lk://personalSuggestions")
        val suggestion = auth.showing<SpecialSuggestionFragment>().vm<SpecialSuggestionViewModel>()
        waitUntil(30_000) { suggestion.viewState.value?.issuers?.keys?.map { it.id } == listOf(13L) }
        val state = suggestion.viewState.value!!
        assertEquals(listOf("ИИС Консервативный") to true, state.products.map { it.displayName } to state.isPersonal)
        auth.saveScreen("personal-suggestions")
    }
}
