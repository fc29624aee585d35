/*
 * Drives the support chat from the support tab in the full signed-in app. It waits for the support
 * view model's state, opens the chat screen, and reaches the chat view's widgets by child
 * position. A send with nothing typed must show nothing; a typed question must show up with the
 * operator's reply.
 */
package ru.zensabex.lk.naumenchat.ui

import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.weldalix.chat.chatsdk.fragment.ChatFragment
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.runLooperFor
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.support.presentation.SupportManagerFragment
import ru.zensabex.lk.support.presentation.SupportManagerViewModel
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.ui.compose.components.bars.NavigationState

/** The client writes to support from the support tab; an empty message goes nowhere, a typed one is answered. */
class SupportChatTest : AppTest() {
    @Test
    fun aTypedMessageIsAnsweredInTheConversation() {
        val auth = signIn()
        auth.tab(NavigationState.SUPPORT)
        val support = auth.showing<SupportManagerFragment>().vm<SupportManagerViewModel>()
        // The message button only works after the support state has loaded.
        waitUntil { support.getViewState().value != null }
        support.onMessageClicked()
        auth.showing<AlfaChatFragment>()
        val chat = auth.showing<ChatFragment>().requireView() as LinearLayout
        // Reads every message shown: the chat view's first child is a ScrollView whose
        // LinearLayout holds one TextView per message.
        fun shown() = ((chat.getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout).children.map { (it as TextView).text.toString() }.toList()
        // The third child of the chat view is the input row: the text field first, the send button
        // second.
        val input = (chat.getChildAt(2) as LinearLayout).getChildAt(0) as EditText
        val send = (chat.getChildAt(2) as LinearLayout).getChildAt(1) as ImageButton

        // Sending with an empty field and running the looper for a second must leave the list
        // empty.
        send.performClick()
        runLooperFor(1_000)
        assertEquals(emptyList<String>(), shown())
        input.setText("Как пополнить счёт?")
        send.performClick()
        // The typed message comes first, then the operator's reply, in that order.
        waitUntil { shown() == listOf("Как пополнить счёт?", "Здравствуйте! Я оператор поддержки, чем могу помочь?") }
        auth.saveScreen("support-chat")
    }
}
