package ru.zensabex.lk.support

import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.support.presentation.ListState
import ru.zensabex.lk.support.presentation.SupportManagerViewEvent
import ru.zensabex.lk.support.presentation.SupportManagerViewModel

/** Jobs 58 and 59: the support tab's FAQ and its search, and the manager's contacts, from stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class SupportTest {
    private val env = AuthFlowEnv().apply { signIn() }
    private val support = SupportManagerViewModel(isRich = true)
    private val events = mutableListOf<SupportManagerViewEvent>()
    private val state get() = support.getViewState().value!!

    init {
        support.viewEvents.observeForever { events += it }
        env.awaitUntil { support.getViewState().value != null }
    }

    @After
    fun tearDown() = env.stop()

    private fun search(text: String): List<String> {
        support.onSearchTextUpdated(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        env.awaitUntil { state.list is ListState.SearchResult }
        return (state.list as ListState.SearchResult).searchResult.map { it.name }
    }

    @Test
    fun theFaqIsSearchedByTheQueryOnceItIsLongEnough() {
        assertEquals(listOf("Пополнение и вывод", "Налоги"), (state.list as ListState.Categories).faq.map { it.name })

        assertEquals(listOf("Что такое налоговый вычет по ИИС?"), search("вычет ИИС"))
        assertEquals(listOf("Как пополнить брокерский счёт?"), search("пополнить счёт"))

        support.onSearchTextUpdated("ии")
        assertEquals(ListState.Categories(state.list.faq), state.list)
        assertEquals(emptyList<String>(), search("криптовалюта"))
    }

    @Test
    fun theManagersContactsOpenTheCallAndMessageSheets() {
        support.onCallManagerClicked()
        env.awaitUntil { events.any { it is SupportManagerViewEvent.ShowManagerCallBottom } }
        support.onMessageManagerClicked()
        env.awaitUntil { events.any { it is SupportManagerViewEvent.ShowManagerMessageBottom } }

        val call = events.filterIsInstance<SupportManagerViewEvent.ShowManagerCallBottom>().single()
        val message = events.filterIsInstance<SupportManagerViewEvent.ShowManagerMessageBottom>().single()
        assertEquals("Соколова Мария Андреевна", state.manager.fullName)
        assertEquals(call.phone, message.phone)
        assertEquals("m.sokolova@invest.example", message.email)
        assertEquals("sokolova_invest", message.telegramName)
    }
}
