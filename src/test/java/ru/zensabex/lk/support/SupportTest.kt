/*
 * Signs in, opens the support tab and drives SupportManagerViewModel. The list shows FAQ
 * categories at first, search results for a longer query, and categories again for a two-letter
 * query. The manager's contacts arrive as a one-off view event, not as state. The same state
 * LiveData is read again after each action.
 */
package ru.zensabex.lk.support

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.support.presentation.ListState
import ru.zensabex.lk.support.presentation.SupportManagerFragment
import ru.zensabex.lk.support.presentation.SupportManagerViewEvent
import ru.zensabex.lk.support.presentation.SupportManagerViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.ui.compose.components.bars.NavigationState

/** The support tab's FAQ, searched once the query is long enough, and the manager's contacts. */
class SupportTest : AppTest() {
    @Test
    fun theFaqIsSearchedAndTheManagersContactsOpen() {
        val auth = signIn()
        auth.tab(NavigationState.SUPPORT)
        val support = auth.showing<SupportManagerFragment>().vm<SupportManagerViewModel>()
        // The LiveData is kept in one variable, and each later check reads its current value.
        val state = support.getViewState()
        waitUntil { state.value != null }
        // Before any search, the list is the FAQ categories.
        assertEquals(listOf("Пополнение и вывод", "Налоги"), (state.value!!.list as ListState.Categories).faq.map { it.name })

        // This query matches exactly one question, checked below.
        support.onSearchTextUpdated("справку НДФЛ")
        waitUntil { state.value!!.list is ListState.SearchResult }
        assertEquals(listOf("Как получить справку 2-НДФЛ?"), (state.value!!.list as ListState.SearchResult).searchResult.map { it.name })
        // A query of two letters is not searched, so the list goes back to the categories.
        support.onSearchTextUpdated("ии")
        waitUntil { state.value!!.list is ListState.Categories }

        val events = mutableListOf<SupportManagerViewEvent>()
        // The observer is added before the click so that the one-off event is collected and not
        // missed.
        support.viewEvents.observeForever { events += it }
        support.onMessageManagerClicked()
        waitUntil { events.any { it is SupportManagerViewEvent.ShowManagerMessageBottom } }
        // single() requires that exactly one contacts event was sent.
        val message = events.filterIsInstance<SupportManagerViewEvent.ShowManagerMessageBottom>().single()
        // Both contact fields are checked in one pair assertion.
        assertEquals("m.sokolova@invest.example" to "sokolova_invest", message.email to message.telegramName)
    }
}
