package ru.zensabex.survey.presentation.survey

import android.os.Looper
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import ru.zensabex.core.Logger
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.survey.AnswerId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ErrorConverter
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.survey.data.ApiSurveyRepository
import ru.zensabex.data.survey.data.SurveyApi
import ru.zensabex.data.survey.domain.SurveyRepository
import ru.zensabex.data.survey.domain.SurveyValidationError
import ru.zensabex.lk.navigation.args.SurveyArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.survey.data.SurveyAnalyticsFlow
import ru.zensabex.survey.di.SurveyModule
import stubs.server.StubServer
import stubs.server.survey.SurveyPart

/** Job 82: a survey is answered question by question under its answer rules, saved as it goes and finished on the server. */
@RunWith(RobolectricTestRunner::class)
class SurveyViewModelTest {
    private val part = SurveyPart()
    private val server = StubServer(listOf(part), port = 0).start()
    private val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true; explicitNulls = false }
    private val api = Retrofit.Builder().baseUrl(server.url)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
        .build().create(SurveyApi::class.java)
    private val converter = ResponseConverter(ErrorConverter(json), object : Logger {
        override fun d(tag: String, message: String) = Unit
    })
    private val events = mutableListOf<SurveyEvent>()
    private val errors = mutableListOf<Throwable>()

    private val module = object : SurveyModule() {
        override val apiFactory get() = throw UnsupportedOperationException()
        override val converter get() = this@SurveyViewModelTest.converter
        override val getErrorLoggerBuilder = object : BaseViewModel.ErrorLogger.Builder {
            override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
                override fun log(error: Throwable, additionalTag: String?) { errors += error }
            }
        }
        override val deeplinkRepository = object : PutDeeplinkRepository {
            override fun putDeeplink(action: DeeplinkAction, source: DeeplinkSource) = Unit
            override fun putDeeplink(uri: String, source: DeeplinkSource) = Unit
        }
        override val adsRepository get() = throw UnsupportedOperationException()
        override val newsRepository get() = throw UnsupportedOperationException()
        override val getPaymentNavigationByIdInteractor get() = throw UnsupportedOperationException()
        override val surveyAnalytics = SurveyAnalyticsFlow(object : AnalyticsTransport {
            override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
            override fun send(event: String, params: Map<String, String>) = Unit
            override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
        })
    }

    @Before
    fun koin() {
        startKoin { modules(module { single<SurveyRepository> { ApiSurveyRepository(converter, api) } }) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    private fun awaitUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("the survey never reached the expected state: $errors")
    }

    private fun selected(vm: SurveyViewModel) = vm.viewState.value!!.selectedAnswers.map { it.answer.id.value }

    @Test
    fun answersFollowTheQuestionRulesAndReachTheServer() {
        val vm = SurveyViewModel(SurveyArgs(75), module)
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }
        awaitUntil { vm.viewState.value != null }
        assertEquals("Вы уже инвестировали?", vm.viewState.value!!.text)

        // A single-choice question keeps only the last answer tapped.
        vm.onQuestionChecked(AnswerId(11), true)
        vm.onQuestionChecked(AnswerId(12), true)
        assertEquals(listOf(12L), selected(vm))

        // The custom answer needs its text before the survey moves on.
        vm.onNextClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((events.single() as SurveyEvent.ShowError).error is SurveyValidationError.BlankCustomAnswer)
        vm.onCustomChanged(AnswerId(12), "Пока изучаю")
        vm.onNextClick()
        assertEquals("Что вам интересно?", vm.viewState.value!!.text)
        awaitUntil { part.answers[75L] != null }
        val saved = part.answers.getValue(75L).single()
        assertEquals(12L, saved.getLong("answerId"))
        assertEquals("Пока изучаю", saved.getString("customAnswer"))

        // Up to two answers of the multiple-choice question; then the others are locked.
        vm.onQuestionChecked(AnswerId(21), true)
        assertTrue(vm.viewState.value!!.answersState.isEnabledUnselectedAnswers)
        vm.onQuestionChecked(AnswerId(23), true)
        assertEquals(listOf(21L, 23L), selected(vm))
        assertFalse(vm.viewState.value!!.answersState.isEnabledUnselectedAnswers)

        vm.onNextClick()
        awaitUntil { events.any { it is SurveyEvent.ToFinal } }
        assertEquals("Спасибо!", (events.last() as SurveyEvent.ToFinal).data.title)
        assertTrue(75L in part.finished)
        assertEquals(listOf(12L, 21L, 23L), part.answers.getValue(75L).map { it.getLong("answerId") })
    }
}
