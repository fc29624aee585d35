package ru.zensabex.lk.education

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.lk.education.domain.model.EduAnswerId
import ru.zensabex.lk.education.domain.model.EduQuestionId
import ru.zensabex.lk.education.domain.model.EduTestId
import ru.zensabex.lk.education.domain.model.EducationTestStatus
import ru.zensabex.lk.education.domain.model.ProgressStatus
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.lk.education.presentation.certificates.CertificatesViewEvent
import ru.zensabex.lk.education.presentation.certificates.CertificatesViewModel
import ru.zensabex.lk.education.presentation.lessons.LessonsListViewEvent
import ru.zensabex.lk.education.presentation.lessons.LessonsListViewModel
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsArgs
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsViewEvent
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsViewModel
import ru.zensabex.lk.education.presentation.modules.EducationModulesListViewEvent
import ru.zensabex.lk.education.presentation.modules.EducationModulesListViewModel
import ru.zensabex.lk.education.presentation.testing.EducationTestingViewEvent
import ru.zensabex.lk.education.presentation.testing.EducationTestingViewModel
import ru.zensabex.lk.education.presentation.testing_end.EducationTestingFinalViewModel
import ru.zensabex.lk.navigation.args.EducationCourseArgs
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.presentation.base.BaseViewModel
import stubs.server.education.EducationPart

/** Job 55: a course's modules, lessons, test and certificate, with the progress the education service keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class EducationCourseTest {
    private val part = EducationPart()
    private val env = AuthFlowEnv(first = listOf(part)).also { it.signIn() }
    private val repository get() = KoinJavaComponent.get<EducationRepository>(EducationRepository::class.java)

    @After
    fun tearDown() = env.stop()

    private fun <E> BaseViewModel<E>.events() = mutableListOf<E>().also { list -> viewEvents.observeForever { list += it } }

    @Test
    fun modulesLeadToALessonItsTestAndTheFinishedCourseGivesACertificate() {
        val modules = EducationModulesListViewModel(EducationCourseArgs(1)).also { it.refresh() } // as the screen does on resume
        val moduleEvents = modules.events()
        env.awaitUntil { modules.viewState.value != null }
        val course = modules.viewState.value!!.course
        assertEquals(ProgressStatus.NOT_STARTED, course.progressStatus)
        assertEquals(listOf(10L), course.introModules.map { it.moduleId.id })

        modules.onModuleClicked(course.otherModules.first())
        env.awaitUntil { moduleEvents.isNotEmpty() }
        val lessons = LessonsListViewModel((moduleEvents.single() as EducationModulesListViewEvent.NavigateLessons).args).also { it.refresh() }
        val lessonEvents = lessons.events()
        env.awaitUntil { lessons.viewState.value != null }
        val audioLesson = lessons.viewState.value!!.educationModule.lessons.single { it.hasAudio }
        lessons.onLessonClicked(audioLesson)
        env.awaitUntil { lessonEvents.isNotEmpty() }

        val details = LessonDetailsViewModel((lessonEvents.single() as LessonsListViewEvent.NavigateOnDetails).args)
        val detailEvents = details.events()
        env.awaitUntil { details.viewState.value != null }
        assertEquals("Ирина Соколова", details.viewState.value!!.educationLesson.author!!.name)
        details.onActionBtnClicked()
        env.awaitUntil { detailEvents.isNotEmpty() }
        val testing = EducationTestingViewModel((detailEvents.single() as LessonDetailsViewEvent.ShowTest).args)
        val testEvents = testing.events()
        testing.viewState.observeForever { } // a derived state, set only while observed as the screen does
        env.awaitUntil { testing.viewState.value != null }
        testing.onAnswerClicked(testing.viewState.value!!.currentQuestion.answers[1])
        testing.onNextClicked()
        env.awaitUntil { testing.viewState.value!!.progressState.currentStep == 1 }
        testing.onAnswerClicked(testing.viewState.value!!.currentQuestion.answers[0])
        testing.onNextClicked()
        env.awaitUntil { testEvents.isNotEmpty() }
        val final = EducationTestingFinalViewModel((testEvents.single() as EducationTestingViewEvent.NavigateOnFinal).args)
        env.awaitUntil { final.viewState.value != null }
        assertTrue(final.viewState.value!!.testResult.passed)
        assertEquals(setOf(11L), part.startedModules)
        assertEquals(setOf(1001L), part.passedTests)

        // course 2 has one text lesson: opening it finishes the course, whose certificate is then issued
        runBlocking { repository.startLesson(ru.zensabex.core.domain.model.education.EduLessonId(211)) }
        val certificates = CertificatesViewModel()
        val certificateEvents = certificates.events()
        env.awaitUntil { certificates.viewState.value != null }
        val finished = certificates.viewState.value!!.courses.single()
        assertEquals(2L, finished.id.id)
        certificates.onCertClicked(finished)
        env.awaitUntil { certificateEvents.isNotEmpty() }
        assertTrue(certificateEvents.single() is CertificatesViewEvent.OpenPdf)
        assertEquals(setOf(2L), part.issuedCertificates)
    }

    @Test
    fun aFailedTestIsScoredAndForgottenWhileALessonWithATestIsDoneOnlyWhenItIsPassed() = runBlocking {
        val test = EduTestId(1001)
        repository.startLesson(ru.zensabex.core.domain.model.education.EduLessonId(111))
        repository.startLesson(ru.zensabex.core.domain.model.education.EduLessonId(112))
        repository.sendTestResult(EduQuestionId(501), EduAnswerId(5011))
        assertEquals(EducationTestStatus.STARTED, repository.getTestBy(test).status)
        // an answer from another question is refused
        assertTrue(runCatching { repository.sendTestResult(EduQuestionId(502), EduAnswerId(5012)) }.isFailure)

        val failed = repository.getTestResults(test, mapOf(EduQuestionId(501) to EduAnswerId(5011), EduQuestionId(502) to EduAnswerId(5022)))
        assertEquals(0, failed.correctAnswersCount)
        assertFalse(failed.passed)
        val retaken = repository.getTestBy(test)
        assertEquals(EducationTestStatus.NOT_STARTED, retaken.status)
        assertNull(retaken.questions.first().clientAnswerId)
        val halfDone = repository.getModuleBy(EduModuleId(11))
        assertEquals(1, halfDone.finishedLessonsCount)
        assertEquals(50, halfDone.progressPercent)

        // one right answer of two reaches the test's 50 per cent
        val passed = repository.getTestResults(test, mapOf(EduQuestionId(501) to EduAnswerId(5012), EduQuestionId(502) to EduAnswerId(5022)))
        assertEquals(listOf(true, false), passed.answerResults.map { it.correct })
        assertTrue(passed.passed)
        assertEquals(ProgressStatus.FINISHED, repository.getModuleBy(EduModuleId(11)).progressStatus)
        val course = repository.getCoursesBy(ru.zensabex.core.domain.model.education.EduCourseId(1))
        assertEquals(ProgressStatus.STARTED, course.progressStatus)
        assertEquals(1, course.finishedModulesCount)
        assertEquals(66, course.progressPercent)
        assertFalse(course.certificateAvailable)
    }
}
