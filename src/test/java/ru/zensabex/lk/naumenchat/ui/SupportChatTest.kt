package ru.zensabex.lk.naumenchat.ui

import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.weldalix.chat.chatsdk.chatapi.config.Config as ChatConfig
import ru.weldalix.chat.chatsdk.fragment.ChatFragment
import ru.zensabex.lk.di.ChatModuleImpl
import ru.zensabex.lk.naumenchat.domain.model.ChatConfigData
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv

/** Job 61: a client writes to support; the operator answers and the chat service keeps the conversation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class SupportChatTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    /** The chat screen as AlfaChatFragment opens it with the sign-in data ChatControllerViewModel reads. */
    private fun openChat(args: ChatConfigData): ChatFragment {
        // the chat's server address is read once per process (ChatNetworkConfigTest covers it); here it is this test's server
        val config = ChatConfig(env.server.url, args.config.baseWs, args.config.multiAccountId)
        val chat = ChatFragment.newInstance(args.authData, config, args.appToken, args.appPushId)
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().replace(android.R.id.content, chat).commitNow()
        return chat
    }

    private fun ChatFragment.shown(): List<String> = (requireView() as LinearLayout).getChildAt(0).let { it as ScrollView }
        .getChildAt(0).let { it as LinearLayout }.children.map { (it as TextView).text.toString() }.toList()

    @Test
    fun theClientsMessageIsAnsweredAndTheConversationIsKept() {
        env.signIn()
        val controller = ChatControllerViewModel(ChatModuleImpl())
        controller.startChat()
        env.awaitUntil { controller.authArgs.value != null }
        val args = controller.authArgs.value!!
        assertEquals("CRM-77001", args.authData.crmId)

        val chat = openChat(args)
        val inputRow = (chat.requireView() as LinearLayout).getChildAt(2) as LinearLayout
        (inputRow.getChildAt(0) as EditText).setText("Как пополнить счёт?")
        (inputRow.getChildAt(1) as ImageButton).performClick()
        val conversation = listOf("Как пополнить счёт?", "Здравствуйте! Я оператор поддержки, чем могу помочь?")
        env.awaitUntil { chat.shown() == conversation }

        // opened again, the chat shows what the service kept
        val again = openChat(args)
        env.awaitUntil { again.shown() == conversation }
    }

}
