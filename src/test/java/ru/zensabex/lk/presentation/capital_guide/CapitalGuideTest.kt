/*
 * Follows the main tab's capital guide banner to the guide's story list, and from there into the
 * stories activity. The banner is looked up by its title in the ShinningBanners state, so the
 * click sends that banner's index rather than a fixed position. Tapping the second story must
 * start a stories activity whose pager holds one page.
 */
package ru.zensabex.lk.presentation.capital_guide

import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.openStarted
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainFragment
import ru.zensabex.lk.presentation.main.MainViewModel
import ru.zensabex.lk.presentation.main.view.motivation.MotivationFieldState
import ru.zensabex.lk.presentation.stories.StoriesActivity
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/**
 * The main tab's banner of the capital guide opens the guide with its stories; a tapped story opens the
 * stories from that one on.
 */
class CapitalGuideTest : AppTest() {
    @Test
    fun theGuidesBannerOpensItsStoriesAndATapOpensTheStoriesFromThatOne() {
        val auth = signIn()
        val main = (auth.tabScreen() as MainFragment).vm<MainViewModel>()
        // Banners arrive late, hence the long wait. The cast on the next line relies on this
        // state.
        waitUntil(60_000) { main.motivationsViewState.value is MotivationFieldState.ShinningBanners }
        val banners = main.motivationsViewState.value as MotivationFieldState.ShinningBanners
        main.action(MainAction.PromoAction.CurrentBannerClick(banners.items.indexOfFirst { it.title == "Гид по капиталу" }))

        val guide = auth.showing<CapitalGuideFragment>().vm<CapitalGuideViewModel>()
        waitUntil { !guide.viewState.value.isNullOrEmpty() }
        // The guide lists stories 41 and 42, in that order.
        assertEquals(listOf(41L, 42L), guide.viewState.value!!.map { it.id.id })
        auth.saveScreen("capital-guide")

        // Story 42 is the last of the two.
        guide.onStoryClick(guide.viewState.value!![1])
        val stories = openStarted(auth, StoriesActivity::class.java)
        val pager = stories.findViewById<ViewPager>(R.id.stories_view_pager)
        // A count of 1 after tapping the last story shows that the pager starts at the tapped
        // story and leaves out the one before it.
        waitUntil { pager.adapter?.count == 1 }
    }
}
