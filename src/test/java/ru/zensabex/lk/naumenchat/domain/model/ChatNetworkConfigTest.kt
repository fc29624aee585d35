package ru.zensabex.lk.naumenchat.domain.model

import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.weldalix.chat.chatsdk.chatapi.ChatApi
import ru.weldalix.chat.chatsdk.chatapi.model.AuthData
import ru.zensabex.core.domain.BuildConfig
import stubs.server.StubServer
import stubs.server.chat.ChatPart

/**
 * Job 61: the chat reaches the chat service at the app's own server setting, where the stand-in answers.
 * The chat reads that setting once per process (here: per Robolectric sandbox), so this test runs in a sandbox of its
 * own (native graphics), apart from the other chat tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatNetworkConfigTest {
    private val server = StubServer(listOf(ChatPart()), port = 0).start()

    // the app's server setting, naming the stand-in server; the chat reads nothing else of it
    private val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BuildConfig::class.java)) { _, method, _ ->
        if (method.name == "getServerUrl") server.url else error("not used")
    } as BuildConfig

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aClientsMessageGoesToTheServerOfTheAppsSettingAndTheOperatorAnswers() {
        startKoin { modules(module { single { settings } }) }

        val config = getChatConfig()
        val answer = ChatApi(config, AuthData("crm-7"), "token", "push").sendMessage("Как пополнить счёт?")

        assertEquals(server.url, config.baseHttp)
        assertEquals(
            listOf("Как пополнить счёт?", "Здравствуйте! Я оператор поддержки, чем могу помочь?"),
            answer.messages!!.map { it.text }
        )
    }
}
