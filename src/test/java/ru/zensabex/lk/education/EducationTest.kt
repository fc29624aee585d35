package ru.zensabex.lk.education

import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTransportControls
import org.robolectric.util.ReflectionHelpers
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.news.NewsTabId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.audio_service.exoplayer.MusicService
import ru.zensabex.lk.audio_service.exoplayer.di.ExoPlayerModule
import ru.zensabex.lk.composeNodes
import ru.zensabex.lk.education.presentation.EducationFieldState
import ru.zensabex.lk.education.presentation.lessons.LessonsListFragment
import ru.zensabex.lk.education.presentation.lessons.LessonsListViewModel
import ru.zensabex.lk.education.presentation.lessons_details.AudioViewModel
import ru.zensabex.lk.education.presentation.lessons_details.AudioViewModelProvider
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsFragment
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsViewModel
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsViewModelProvider
import ru.zensabex.lk.education.presentation.modules.EducationModulesListFragment
import ru.zensabex.lk.education.presentation.modules.EducationModulesListViewModel
import ru.zensabex.lk.education.presentation.testing.EducationTestingFragment
import ru.zensabex.lk.education.presentation.testing.EducationTestingViewModel
import ru.zensabex.lk.education.presentation.testing_end.EducationTestingFinalFragment
import ru.zensabex.lk.education.presentation.testing_end.EducationTestingFinalViewModel
import ru.zensabex.lk.education.presentation.video.FullVideoFragment
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.presentation.news.main.NewsAction
import ru.zensabex.lk.presentation.news.main.NewsFragment
import ru.zensabex.lk.presentation.news.main.NewsViewModel
import ru.zensabex.lk.presentation.registration.tap
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.texts
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.ui.compose.components.bars.NavigationState
import stubs.server.education.EducationPart

/**
 * The news tab's education section lists the courses; a course opens on its modules, a module on its
 * lessons, a lesson on its text, its audio (a player of the app's music service) and its test, whose answers the
 * education service scores. Links open a course, a one-module course's lessons and a lesson. A lesson's view models are
 * also built from the lesson's arguments alone.
 */
class EducationTest : AppTest() {
    private lateinit var musicService: ServiceController<MusicService>

    /** The app's music service, which the system would create for the lesson's media browser (Robolectric binds none). */
    @Before
    fun musicService() {
        val app = RuntimeEnvironment.getApplication()
        musicService = Robolectric.buildService(MusicService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MusicService::class.java),
            musicService.get().onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
        )
    }

    @After
    fun stopMusicService() {
        musicService.destroy()
    }

    @Test
    fun aCourseFromTheNewsTabLeadsToALessonAndItsPassedTest() {
        val auth = signIn()
        val news = auth.courses()
        val courses = (news.educationViewModelViewState.value as EducationFieldState.Loaded).courses.courses
        assertEquals(listOf("Основы инвестиций", "Налоги инвестора"), courses.map { it.name })

        news.action(NewsAction.Education.OnCourseClicked(EduCourseId(1)))
        val modules = auth.showing<EducationModulesListFragment>().vm<EducationModulesListViewModel>()
        waitUntil(30_000) { modules.viewState.value != null }
        auth.saveScreen("education-course")
        modules.onModuleClicked(modules.viewState.value!!.course.otherModules.first())

        val lessons = auth.showing<LessonsListFragment>().vm<LessonsListViewModel>()
        waitUntil(30_000) { lessons.viewState.value != null }
        lessons.onLessonClicked(lessons.viewState.value!!.educationModule.lessons.single { it.hasAudio })

        val lessonScreen = auth.showing<LessonDetailsFragment>()
        val lesson = lessonScreen.vm<LessonDetailsViewModel>()
        waitUntil(30_000) { lesson.viewState.value != null }
        assertEquals("Ирина Соколова", lesson.viewState.value!!.educationLesson.author!!.name)
        // the lesson's audio: its player connects to the app's music service, and the card's play button asks the
        // service's session to play the lesson's recording (Robolectric's media controller records what it sends)
        val audio = lessonScreen.vm<AudioViewModel>()
        waitUntil(30_000) { audio.isConnected.value != null }
        lessonScreen.requireView().findViewById<View>(R.id.cardAudioInfoField).findViewById<View>(R.id.playBtnContainer).performClick()
        val controls = Shadow.extract<ShadowTransportControls>(ReflectionHelpers.getField<MediaController.TransportControls>(
            ExoPlayerModule.provideMusicServiceConnection(auth).transportControls, "mControlsFwk"))
        assertEquals(PlaybackState.ACTION_PLAY_FROM_URI, controls.lastPerformedAction)
        assertEquals("https://cdn.example.org/edu/bonds-yield.mp3", controls.uri.toString())
        auth.saveScreen("education-lesson")
        lesson.onActionBtnClicked()

        val result = auth.answerTheTest(1, 0)
        assertTrue(result.viewState.value!!.testResult.passed)
        assertEquals(setOf(1001L), part<EducationPart>().passedTests)
        auth.saveScreen("education-test-result")
    }

    @Test
    fun aFailedTestTakenAgainShowsNextAndCanBePassed() {
        val auth = signIn("ru.zensabex.lk://education?course=1&module=11&lesson=112")
        val lesson = auth.showing<LessonDetailsFragment>().vm<LessonDetailsViewModel>()
        waitUntil(30_000) { lesson.viewState.value != null }
        lesson.onActionBtnClicked()

        // both answers wrong: the test is failed, and the client takes it again
        val failed = auth.answerTheTest(0, 1)
        assertFalse(failed.viewState.value!!.testResult.passed)
        failed.onAgainClicked()

        // the first question again: once answered, its Next shows, enabled, and leads on
        val again = auth.showing<EducationTestingFragment>()
        val test = again.vm<EducationTestingViewModel>()
        waitUntil { test.viewState.value!!.selectedAnswers.isEmpty() }
        test.onAnswerClicked(test.viewState.value!!.currentQuestion.answers[1])
        waitUntil { again.requireView().composeNodes().any { "Далее" in it.texts && SemanticsProperties.Disabled !in it.config } }
        again.requireView().tap("Далее")
        waitUntil { test.viewState.value!!.progressState.currentStep == 1 }
        test.onAnswerClicked(test.viewState.value!!.currentQuestion.answers[0])
        test.onNextClicked()

        val result = auth.showing<EducationTestingFinalFragment>().vm<EducationTestingFinalViewModel>()
        waitUntil(30_000) { result.viewState.value != null }
        assertTrue(result.viewState.value!!.testResult.passed)
    }

    /** Answers the lesson test's two questions with the answers at [first] and [second]; its result once shown. */
    private fun AuthActivity.answerTheTest(first: Int, second: Int): EducationTestingFinalViewModel {
        val test = showing<EducationTestingFragment>().vm<EducationTestingViewModel>()
        waitUntil(30_000) { test.viewState.value != null }
        test.onAnswerClicked(test.viewState.value!!.currentQuestion.answers[first])
        test.onNextClicked()
        waitUntil { test.viewState.value!!.progressState.currentStep == 1 }
        test.onAnswerClicked(test.viewState.value!!.currentQuestion.answers[second])
        test.onNextClicked()
        val result = showing<EducationTestingFinalFragment>().vm<EducationTestingFinalViewModel>()
        waitUntil(30_000) { result.viewState.value != null }
        return result
    }

    /** The news tab's education section, once it lists the courses. */
    private fun AuthActivity.courses(): NewsViewModel {
        val news = run { tab(NavigationState.NEWS); showing<NewsFragment>() }.vm<NewsViewModel>()
        news.action(NewsAction.SwitchTab(NewsTabId.EDUCATION))
        waitUntil(30_000) { news.educationViewModelViewState.value is EducationFieldState.Loaded }
        return news
    }

    /**
     * A course's link, opened as the system hands it to the launcher while the client, signed in, has seen the courses
     * and gone on to the main tab: the app brings the news tab back as it was, and 400 ms on reads the course from its
     * list. (A link that comes before that list has loaded, as on the app's start or over the news tab, which the link
     * builds anew, finds no course and shows an error.)
     */
    private fun courseLink(link: String): AuthActivity = signIn().also { auth ->
        auth.courses()
        auth.tab(NavigationState.MAIN)
        launch(link)
    }

    @Test
    fun aCoursesLinkOpensItsModules() {
        val auth = courseLink("ru.zensabex.lk://education?course=1")
        val modules = auth.showing<EducationModulesListFragment>().vm<EducationModulesListViewModel>()
        waitUntil(30_000) { modules.viewState.value != null }
        assertEquals(1L, modules.viewState.value!!.course.id.id)
    }

    @Test
    fun aOneModuleCoursesLinkOpensItsLessons() {
        val auth = courseLink("ru.zensabex.lk://education?course=2")
        val lessons = auth.showing<LessonsListFragment>().vm<LessonsListViewModel>()
        waitUntil(30_000) { lessons.viewState.value != null }
        assertEquals(listOf(211L), lessons.viewState.value!!.educationModule.lessons.map { it.lessonId.id })
    }

    @Test
    fun aLessonsLinkOpensTheLesson() {
        val auth = signIn("ru.zensabex.lk://education?course=1&module=11&lesson=112")
        val lesson = auth.showing<LessonDetailsFragment>().vm<LessonDetailsViewModel>()
        waitUntil(30_000) { lesson.viewState.value != null }
        assertEquals(112L, lesson.viewState.value!!.educationLesson.id.id)
    }

    @Test
    fun aLessonsViewModelsAreBuiltFromItsArgumentsWhenNoCreatorIsGiven() {
        val auth = signIn("ru.zensabex.lk://education?course=1&module=11&lesson=112")
        val screen = auth.showing<LessonDetailsFragment>()
        // a new fragment with the lesson screen's arguments gets its own view models from the providers
        val host = Fragment().apply { arguments = screen.requireArguments() }
        auth.supportFragmentManager.beginTransaction().add(host, null).commitNow()
        val lesson = LessonDetailsViewModelProvider(null, host)() as LessonDetailsViewModel
        waitUntil(30_000) { lesson.viewState.value != null }
        assertEquals(112L, lesson.viewState.value!!.educationLesson.id.id)
        val audio = AudioViewModelProvider(null, host)() as AudioViewModel
        waitUntil(30_000) { audio.isConnected.value != null }
    }

    @Test
    fun aRotatedVideoScreenMovesItsPlayerToTheNewView() {
        val intent = FullVideoFragment.getIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1:18080/edu/lesson.mp4")
        Robolectric.buildActivity(FragmentContainerActivity::class.java, intent).create().start().postCreate(null).resume().use { screen ->
            val old = screen.get().findViewById<StyledPlayerView>(R.id.videoView)
            val player = old.player!!
            screen.recreate()
            assertSame(player, screen.get().findViewById<StyledPlayerView>(R.id.videoView).player)
            assertNull(old.player)
        }
    }
}
