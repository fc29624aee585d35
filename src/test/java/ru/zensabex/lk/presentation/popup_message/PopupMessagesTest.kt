package ru.zensabex.lk.presentation.popup_message

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.domain.model.PopupMessageActionType
import ru.zensabex.lk.domain.model.PopupMessageScreenCode
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv

/** Job 30: a screen shows the server's pop-ups for it, the critical ones first and the rest only when asked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class PopupMessagesTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun theMainScreenShowsItsCriticalPopupBeforeStoriesAndTheOtherAfter() {
        env.signIn()
        val vm = PopupMessageViewModel(PopupMessageScreenCode.MAIN)
        val shown = mutableListOf<String>()
        vm.viewEvents.observeForever {
            shown += when (it) {
                is PopupMessageViewEvent.ShowPopupMessage -> "show ${it.params.id}"
                is PopupMessageViewEvent.NoMorePopupMessages -> "none, priority ${it.priority}"
                is PopupMessageViewEvent.OpenLink -> "open ${it.url}"
            }
        }
        env.awaitUntil { shown.size == 1 }
        vm.action(PopupMessageViewAction.OnPopupMessageResult(PopupMessageActionType.WEBVIEW, "https://example.org/passport"))
        env.awaitUntil { shown.size == 3 }
        vm.action(PopupMessageViewAction.CheckNotPriorityPopupMessages)
        env.awaitUntil { shown.size == 4 }
        vm.action(PopupMessageViewAction.OnPopupMessageResult(PopupMessageActionType.CLOSE, null))
        env.awaitUntil { shown.size == 5 }

        assertEquals(listOf("show 12", "open https://example.org/passport", "none, priority true", "show 11", "none, priority false"), shown)
    }
}
