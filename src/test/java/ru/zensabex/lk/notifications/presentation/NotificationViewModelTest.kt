package ru.zensabex.lk.notifications.presentation

import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import ru.zensabex.core.Clock
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.interactor.GetPushRequestNeededInteractor
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.AppSettings
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.core.domain.repository.SettingsFeatureUsecase
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.notifications.data.network.NotificationApi
import ru.zensabex.lk.notifications.data.repository.NotificationsRepositoryImpl
import ru.zensabex.presentation.base.BaseViewModel
import stubs.server.StubServer
import stubs.server.notifications.NotificationsPart

/** Job 85: the notification screen lists the client's offers and marks an opened offer read on the server. */
@RunWith(RobolectricTestRunner::class)
class NotificationViewModelTest {
    private val part = NotificationsPart()
    private val server = StubServer(listOf(part), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(NotificationApi::class.java)
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val deeplinks = mutableListOf<DeeplinkAction>()

    private val viewModel = NotificationViewModel(
        errorLoggerBuilder = object : BaseViewModel.ErrorLogger.Builder {
            override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
                override fun log(error: Throwable, additionalTag: String?) = throw AssertionError(error)
            }
        },
        deeplinkRepository = object : PutDeeplinkRepository {
            override fun putDeeplink(action: DeeplinkAction, source: DeeplinkSource) { deeplinks += action }
            override fun putDeeplink(uri: String, source: DeeplinkSource) = Unit
        },
        repository = NotificationsRepositoryImpl(converter, api),
        clock = object : Clock {
            override fun nowDateTime() = DateTime(2026, 12, 16, 9, 0)
            override fun nowSeconds() = nowDateTime().millis / 1000
            override fun nowLocalDate() = LocalDate(2026, 12, 16)
            override fun nowLocalDateTime() = LocalDateTime(2026, 12, 16, 9, 0)
        },
        settingsFeatureUsecase = NoSettings,
        pushRequestNeededInteractor = object : GetPushRequestNeededInteractor {
            override fun invoke() = false
        },
    )

    @After
    fun tearDown() = server.shutdown()

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("the screen never reached the expected state")
    }

    @Test
    fun offersAreListedAndTheOpenedOneIsMarkedRead() {
        awaitUntil { viewModel.viewState.value?.offerItems != null }
        val state = viewModel.viewState.value!!
        assertEquals(listOf("of-1", "of-2", "of-3"), state.offerItems!!.values.flatten().map { it.id.value })
        assertEquals(4, state.offersUnread)
        val info = state.infoState as ItemsState.Data
        assertEquals(listOf("sys-1", "sys-2"), info.allItems.map { it.id.value })
        assertTrue(info.isLastPage)

        var event: NotificationViewEvent? = null
        viewModel.viewEvents.observeForever { event = it }
        val offers = state.offerItems!!.values.flatten()
        viewModel.onOfferClicked(offers.first { it.id.value == "of-1" })
        awaitUntil { part.isRead("of-1") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.org/fund", (event as NotificationViewEvent.OpenWeb).url)

        // A message with neither a link nor a deeplink opens nothing and stays unread.
        viewModel.onOfferClicked(offers.first { it.id.value == "of-3" })
        Thread.sleep(100)
        assertFalse(part.isRead("of-3"))
        assertTrue(deeplinks.isEmpty())
    }

    private object NoSettings : SettingsFeatureUsecase {
        override suspend fun updateChart(isEnable: Boolean) = Unit
        override suspend fun updateEnterByFingerprint(isEnable: Boolean) = Unit
        override suspend fun updatePushes(isEnable: Boolean) = Unit
        override suspend fun disablePin() = Unit
        override suspend fun updateAllowScreenshots(isEnable: Boolean) = Unit
        override suspend fun updateShowClosedProducts(showClosed: Boolean) = Unit
        override suspend fun updateShowCfaOnMain(showClosed: Boolean) = Unit
        override suspend fun getAppSettings(): AppSettings = throw UnsupportedOperationException()
        override fun onABAccountsUpdated() = Unit
    }
}
