package ru.zensabex.manager.presentation.estimate

import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.manager.InvestManagerId
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStoreImpl
import ru.zensabex.manager.data.network.ManagerApi
import ru.zensabex.manager.data.network.repository.ManagerRepositoryImpl
import ru.zensabex.presentation.base.BaseViewModel
import stubs.server.StubServer
import stubs.server.manager.ManagerPart

/** Rating the manager from the estimate sheet, against the manager service stand-in. */
@RunWith(RobolectricTestRunner::class)
class ManagerEstimateViewModelTest {
    private val part = ManagerPart()
    private val server = StubServer(listOf(part), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(ManagerApi::class.java)
    private val args = ManagerEstimateArgs(InvestManagerId(501), "Мария Соколова", "", "")
    private val logger = object : BaseViewModel.ErrorLogger.Builder {
        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
            override fun log(error: Throwable, additionalTag: String?) = Unit
        }
    }

    @After
    fun tearDown() = server.shutdown()

    private fun sheet(): Pair<ManagerEstimateViewModel, MutableList<ManagerEstimateEvent>> {
        val viewModel = ManagerEstimateViewModel(args, ManagerRepositoryImpl(SimpleStoreImpl(), api, converter), logger)
        val events = mutableListOf<ManagerEstimateEvent>()
        viewModel.viewEvents.observeForever { events += it }
        awaitMain { viewModel.viewState.value is ManagerEstimateViewState.Loaded }
        return viewModel to events
    }

    private fun awaitMain(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aRatingWithoutAMarkIsRefusedBySheet() {
        val (viewModel, events) = sheet()

        viewModel.onEstimateClick()

        assertTrue(viewModel.viewState.value!!.isShowError)
        assertTrue(events.isEmpty())
        assertTrue(part.feedback.isEmpty())
    }

    @Test
    fun aRatingIsStoredAndASecondOneOfTheSameManagerIsRefused() {
        val (first, firstEvents) = sheet()
        first.onChangeEstimate(4)
        first.onChangeComment("Всё понятно объяснила")
        first.onEstimateClick()
        awaitMain { firstEvents.isNotEmpty() }

        val final = firstEvents.single() as ManagerEstimateEvent.ShowManagerEstimateFinal
        assertEquals("Рады помочь", final.estimate.finalText)
        val stored = part.feedback.getValue(501L)
        assertEquals("15", stored.getValue("estimateId").jsonPrimitive.content)
        assertEquals("Всё понятно объяснила", stored.getValue("comment").jsonPrimitive.content)

        val (second, secondEvents) = sheet()
        second.onChangeEstimate(0)
        second.onEstimateClick()
        awaitMain { secondEvents.isNotEmpty() }

        assertEquals(ManagerEstimateEvent.ShowErrorSendingEstimate, secondEvents.single())
        assertEquals(1, part.feedback.size)
    }
}
