package ru.zensabex.lk.research.presentation.pick

import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.lk.research.analytics.ResearchAnalytics
import ru.zensabex.lk.research.data.network.ResearchApi
import ru.zensabex.lk.research.data.repository.ResearchRepositoryImpl
import ru.zensabex.lk.research.domain.model.ResearchHour
import ru.zensabex.presentation.base.BaseViewModel
import stubs.server.StubServer
import stubs.server.research.ResearchPart

/** Job 83: a user-interview slot is booked; a slot taken meanwhile shows the busy sheet and stays with its owner. */
@RunWith(RobolectricTestRunner::class)
class ResearchPickDateViewModelTest {
    private val part = ResearchPart()
    private val server = StubServer(listOf(part), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(ResearchApi::class.java)
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val transport = object : AnalyticsTransport {
        override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
        override fun send(event: String, params: Map<String, String>) = Unit
        override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
    }
    private val viewModel = ResearchPickDateViewModel(
        errorLoggerBuilder = object : BaseViewModel.ErrorLogger.Builder {
            override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
                override fun log(error: Throwable, additionalTag: String?) = Unit
            }
        },
        researchRepository = ResearchRepositoryImpl(converter, api, SimpleStoreImpl()),
        analytics = ResearchAnalytics(transport),
    )
    private val events = mutableListOf<ResearchPickDateViewEvent>()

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
    fun aSlotTakenMeanwhileShowsTheBusySheetAndAFreeOneIsBooked() {
        viewModel.viewEvents.observeForever { events += it }
        awaitUntil { viewModel.viewState.value != null }
        assertEquals(LocalDate(2026, 12, 17), viewModel.viewState.value!!.selectedDate)

        // 9:00 is taken by someone else, so it cannot be picked.
        viewModel.onHourClicked(ResearchHour(9))
        assertNull(viewModel.viewState.value!!.pickedHour)

        viewModel.onHourClicked(ResearchHour(10))
        assertTrue(viewModel.viewState.value!!.nextIsActive)
        part.takenByOthers += "2026-12-17T10:00:00"
        viewModel.onNextClicked()
        awaitUntil { events.isNotEmpty() }
        assertEquals(ResearchPickDateViewEvent.ShowBusyBottom, events.single())
        assertTrue(part.bookings.isEmpty())

        viewModel.onHourClicked(ResearchHour(14))
        viewModel.onNextClicked()
        awaitUntil { events.size == 2 }
        val booking = (events[1] as ResearchPickDateViewEvent.NavigateFinal).args.booking
        assertEquals(ResearchHour(14), booking.hour)
        assertEquals(listOf("2026-12-17T14:00:00"), part.bookings.values.toList())
        assertFalse(part.isFree("2026-12-17T14:00:00"))
    }
}
