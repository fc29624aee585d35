package ru.zensabex.lk.presentation.news

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.lk.education.presentation.EducationFieldState
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.news.main.NewsAction
import ru.zensabex.lk.presentation.news.main.NewsEvent
import ru.zensabex.lk.presentation.news.subviewmodels.EducationViewModel
import stubs.server.auth.AuthPart
import stubs.server.seed

/**
 * Jobs 54/55: the news tab's education sub-tab lists the courses when the feature is on and the client holds the
 * education scope; without the scope the tab hides. A one-module course opens straight on its lessons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class EducationTabTest {
    // the seeded client as the education service would see them once granted its scope
    private val env = AuthFlowEnv(AuthPart(seed("auth.json").replace("\"inv.messages:write\"", "\"inv.messages:write\", \"edu:read\"")))

    @After
    fun tearDown() = env.stop()

    private fun loaded(): EducationViewModel = EducationViewModel().also { vm ->
        vm.action(NewsAction.Education.Refresh)
        env.awaitUntil { vm.viewState.value != EducationFieldState.Loading }
    }

    @Test
    fun aClientWithTheEducationScopeSeesTheCoursesAndOpensOne() {
        env.signIn()
        val vm = loaded()
        val courses = (vm.viewState.value as EducationFieldState.Loaded).courses.courses
        assertEquals(listOf("Основы инвестиций", "Налоги инвестора"), courses.map { it.name })

        val events = mutableListOf<NewsEvent.Education>().also { list -> vm.viewEvents.observeForever { list += it } }
        vm.onCourseClicked(EduCourseId(2))
        env.awaitUntil { events.isNotEmpty() }
        assertEquals(2L, (events.single() as NewsEvent.Education.ToEducationLessons).args.courseId)
    }

    @Test
    fun withoutTheScopeTheTabHides() {
        env.signIn("sidorova.aa", "Sidorova2024!", "1357")
        assertEquals(EducationFieldState.Hidden, loaded().viewState.value)
    }
}
