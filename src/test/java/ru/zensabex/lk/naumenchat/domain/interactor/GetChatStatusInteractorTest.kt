/*
 * Tests how the chat status interactor combines the chat service's working hours with the local
 * availability switch. The interactor is given a real working-status repository over Retrofit,
 * aimed at a stub chat server whose clock reads the test's `now` field. The params and user
 * repositories are in-memory stubs. Each test sets `now` and the switch before collecting the
 * interactor's flow, then checks its first emission.
 */
package ru.zensabex.lk.naumenchat.domain.interactor

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.naumenchat.data.network.WeldalixChatApi
import ru.zensabex.lk.naumenchat.data.repository.ChatWorkingStatusRepositoryImpl
import ru.zensabex.lk.naumenchat.domain.model.ChatAuthData
import ru.zensabex.lk.naumenchat.domain.repository.ChatParamsRepository
import ru.zensabex.lk.naumenchat.domain.repository.ChatUserRepository
import ru.zensabex.lk.naumenchat.ui.ChatStatus
import stubs.server.StubServer
import stubs.server.chat.ChatPart
import java.time.ZonedDateTime
import java.time.ZoneId

/** The chat's status as the chat screen gets it: from the chat service's working hours and the local switch. */
@RunWith(RobolectricTestRunner::class)
class GetChatStatusInteractorTest {
    /**
     * Epoch milliseconds that the stub server reads as the current time; a test changes it before
     * the interactor sends a request.
     */
    private var now = moscow(12)
    /**
     * The clock lambda reads `now` on each call, so later assignments reach the server.
     */
    private val server = StubServer(listOf(ChatPart(clock = { now })), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(WeldalixChatApi::class.java)
    /**
     * Returned by isChatAvailable; one test turns it off.
     */
    private var chatEnabled = true
    private val interactor = GetChatStatusInteractor(
        chatParamsRepository = object : ChatParamsRepository {
            // No auth data is needed; the status only needs the user's name, which comes from
            // getUserFio.
            override suspend fun getChatAuthData(): ChatAuthData? = null
            override suspend fun isAuthorizedClient() = true
            override suspend fun isChatAvailable() = chatEnabled
        },
        chatWorkingStatusRepository = ChatWorkingStatusRepositoryImpl(api, converter),
        chatUserRepository = object : ChatUserRepository {
            override suspend fun getUserFio() = "Анна"
            override suspend fun getUserPhone(): String? = null
        },
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun closedHoursBlockTheChatWithTheServiceNotice() = runBlocking {
        // 3:00 Moscow time lies before the hours the service reports.
        now = moscow(3)

        val status = interactor().first()

        // Outside working hours the status carries the user's name and the notice text taken from
        // the service response.
        assertEquals(
            ChatStatus.NotWorking(fio = "Анна", text = "Чат работает с 9:00 до 21:00 по московскому времени. Напишите нам письмо — ответим утром."),
            status,
        )
    }

    @Test
    fun workingHoursLeaveTheChatOpen() = runBlocking {
        now = moscow(12)

        // At noon the flow emits nothing within 2 seconds, so withTimeoutOrNull returns null; an
        // open chat produces no status.
        assertNull(withTimeoutOrNull(2_000) { interactor().first() })
    }

    @Test
    fun chatSwitchedOffShowsTheTechnicalNoticeEvenInWorkingHours() = runBlocking {
        // Noon, so only the switch can block the chat here.
        now = moscow(12)
        chatEnabled = false

        // A disabled chat gives TechReason even though the hours are open.
        assertEquals(ChatStatus.TechReason(fio = "Анна"), interactor().first())
    }

    /**
     * Converts an hour on a fixed date in the Europe/Moscow zone to epoch milliseconds, the form
     * the stub clock takes.
     */
    private fun moscow(hour: Int): Long =
        ZonedDateTime.of(2026, 3, 2, hour, 0, 0, 0, ZoneId.of("Europe/Moscow")).toInstant().toEpochMilli()
}
