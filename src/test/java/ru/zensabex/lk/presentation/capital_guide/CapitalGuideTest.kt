package ru.zensabex.lk.presentation.capital_guide

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.stories.StoriesArgs

/** Job 28: the capital guide lists the guide's stories, and a tap opens the stories from that one on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class CapitalGuideTest {
    private val env = AuthFlowEnv()

    @After
    fun tearDown() = env.stop()

    @Test
    fun theGuideShowsItsStoriesAndOpensTheTappedOne() {
        env.signIn()
        val vm = CapitalGuideViewModel()
        val events = mutableListOf<CapitalGuideViewEvent>()
        vm.viewEvents.observeForever { events += it }
        vm.viewState.observeForever { }
        env.awaitUntil { vm.viewState.value != null }
        val guide = vm.viewState.value!!
        assertEquals(listOf(41L, 42L), guide.map { it.id.id })

        vm.onStoryClick(guide[1])
        env.awaitUntil { events.isNotEmpty() }
        val args = (events.single() as CapitalGuideViewEvent.ShowStory).args as StoriesArgs.CustomFeed
        assertEquals(listOf(42L), args.storiesIds.map { it.id })
    }
}
