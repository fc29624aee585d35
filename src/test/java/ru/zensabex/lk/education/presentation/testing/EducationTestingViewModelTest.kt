/*
 * Drives EducationTestingViewModel under Robolectric against an in-memory repository, with
 * analytics and error logging reduced to no-ops. Server hands back one fixed test whatever id is
 * asked for and records each answer sent, in order. model() wires a view model to it and keeps its
 * LiveData observed, and settle() pumps the main looper until a condition holds. The tests check
 * that every answer reaches both the server and the final screen's arguments, and that a test with
 * earlier answers resumes at its first unanswered question.
 */
package ru.zensabex.lk.education.presentation.testing

import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.analytics.AnalyticIds
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.education.analytics.EducationFlow
import ru.zensabex.lk.education.domain.model.Answer
import ru.zensabex.lk.education.domain.model.EduAnswerId
import ru.zensabex.lk.education.domain.model.EduQuestionId
import ru.zensabex.lk.education.domain.model.EduTestId
import ru.zensabex.lk.education.domain.model.EducationTest
import ru.zensabex.lk.education.domain.model.EducationTestStatus
import ru.zensabex.lk.education.domain.model.Question
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.presentation.base.BaseViewModel

@RunWith(RobolectricTestRunner::class)
class EducationTestingViewModelTest {

    private class Server(private val test: EducationTest) : EducationRepository {
        val sent = mutableListOf<Pair<EduQuestionId, EduAnswerId>>()
        override suspend fun getTestBy(testId: EduTestId) = test
        override suspend fun sendTestResult(questionId: EduQuestionId, answerId: EduAnswerId) {
            sent += questionId to answerId
        }
        override suspend fun getAllCourses() = TODO()
        override suspend fun getCoursesBy(courseId: EduCourseId) = TODO()
        override suspend fun getModuleBy(moduleId: EduModuleId) = TODO()
        override suspend fun getLessonByModuleId(moduleId: EduModuleId) = TODO()
        override suspend fun getLessonBy(lessonId: EduLessonId) = TODO()
        override suspend fun startCourse(courseId: EduCourseId) = TODO()
        override suspend fun startModule(moduleId: EduModuleId) = TODO()
        override suspend fun startLesson(lessonId: EduLessonId) = TODO()
        override suspend fun getTestResults(testId: EduTestId, selectedAnswers: Map<EduQuestionId, EduAnswerId>) = TODO()
        override suspend fun downloadCertificate(courseId: EduCourseId): Uri = TODO()
    }

    private object NoAnalytics : AnalyticsTransport {
        override fun onAnalyticIdsUpdated(ids: AnalyticIds) = Unit
        override fun send(event: String, params: Map<String, String>) = Unit
        override fun sendWithAmount(event: String, amount: Money, params: Map<String, String>) = Unit
    }

    private object Loggers : BaseViewModel.ErrorLogger.Builder {
        override fun build(vm: BaseViewModel<*>, debugLog: Boolean) = object : BaseViewModel.ErrorLogger {
            override fun log(error: Throwable, additionalTag: String?) = Unit
        }
    }

    /**
     * Answer ids are the question id times ten plus one or two, so question 2 offers 21 and 22; a
     * non-null answered sets clientAnswerId, an answer the client already gave.
     */
    private fun question(id: Long, answered: Long?) = Question(
        id = EduQuestionId(id),
        text = "q$id",
        orderNumber = id,
        clientAnswerId = answered?.let(::EduAnswerId),
        answers = listOf(Answer(EduAnswerId(id * 10 + 1), "a", 1), Answer(EduAnswerId(id * 10 + 2), "b", 2)),
    )

    private fun model(vararg questions: Question): Pair<EducationTestingViewModel, Server> {
        val server = Server(EducationTest(EduTestId(7), "test", EducationTestStatus.STARTED, questions.toList()))
        val vm = EducationTestingViewModel(EducationTestingArgs(EduTestId(7)), Loggers, server, EducationFlow(NoAnalytics))
        // Observing forever keeps both LiveData active for the whole test, since no lifecycle
        // owner exists here.
        vm.viewState.observeForever { }
        vm.viewEvents.observeForever { }
        return vm to server
    }

    /**
     * Runs at most 200 rounds of idling and 10 ms sleeps, about two seconds, and returns as soon
     * as until holds; on timeout it returns quietly, and the next assertion fails instead.
     */
    private fun settle(until: () -> Boolean) {
        repeat(200) {
            // In Robolectric's default paused looper mode, tasks posted to the main thread run
            // only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun answeringEveryQuestionSendsEachAnswerAndOpensTheResultWithThem() {
        val (vm, server) = model(question(1, null), question(2, null))
        settle { vm.viewState.value != null }

        // answers[1] of question 1 has id 12, and answers[0] of question 2 below has id 21; these
        // are the pairs asserted at the end.
        vm.onAnswerClicked(vm.viewState.value!!.currentQuestion.answers[1])
        vm.onNextClicked()
        // The step must have moved on first, or the next answer would go to question 1 again.
        settle { vm.viewState.value!!.progressState.currentStep == 1 }
        vm.onAnswerClicked(vm.viewState.value!!.currentQuestion.answers[0])
        vm.onNextClicked()
        settle { vm.viewEvents.value != null }

        assertEquals(listOf(EduQuestionId(1) to EduAnswerId(12), EduQuestionId(2) to EduAnswerId(21)), server.sent)
        val final = vm.viewEvents.value as EducationTestingViewEvent.NavigateOnFinal
        assertEquals(mapOf(EduQuestionId(1) to EduAnswerId(12), EduQuestionId(2) to EduAnswerId(21)), final.args.selectedAnswers)
    }

    @Test
    fun aResumedTestOpensAtTheFirstUnansweredQuestionAndRetryClearsTheAnswers() {
        val (vm, _) = model(question(1, 11), question(2, null), question(3, null))
        settle { vm.viewState.value != null }

        val resumed = vm.viewState.value!!
        // Steps count from 0, so step 1 is question 2, the first one without an answer.
        assertEquals(1, resumed.progressState.currentStep)
        assertFalse(resumed.progressState.rightButtonInfo.enabled)

        // Back on question 1, whose stored answer 11 enables the right button.
        vm.onPrevClicked()
        assertTrue(vm.viewState.value!!.progressState.rightButtonInfo.enabled)

        vm.onTestFinalResult(retryTest = true)
        assertEquals(0, vm.viewState.value!!.progressState.currentStep)
        assertTrue(vm.viewState.value!!.selectedAnswers.isEmpty())
    }
}
