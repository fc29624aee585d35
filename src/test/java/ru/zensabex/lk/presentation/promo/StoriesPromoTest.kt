/*
 * Two tests, each starting from a deep link. The story link opens StoriesActivity, waits for its
 * pager, the stub server's view mark and the page's picture, then clicks the action button and
 * checks the browser's address. The rating link touches the stars for a low rate, types feedback,
 * sends it, and reads the single review the stub server got.
 */
package ru.zensabex.lk.presentation.promo

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.R
import ru.zensabex.lk.openStarted
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.lk.presentation.promo.rating.RatingFragment
import ru.zensabex.lk.presentation.promo.rating.RatingViewModel
import ru.zensabex.lk.presentation.promo.rating.RatingViewState
import ru.zensabex.lk.presentation.stories.StoriesActivity
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.getFragmentFactory
import ru.zensabex.ui.views.AlfaRatingBar
import stubs.server.stories.StoriesPart

/**
 * A story's link opens it in the stories screen, marked viewed, with its page's picture from the stand-in, and its
 * button opens its page; the rating link takes a low rate, touched on its stars, with a text.
 */
class StoriesPromoTest : AppTest() {
    @Test
    fun aStoryLinkOpensTheStoryTheServerMarksItViewedAndItsButtonOpensItsPage() {
        val auth = signIn("ru.zensabex.lk://story?id=42")
        val stories = openStarted(auth, StoriesActivity::class.java)
        val pager = stories.findViewById<ViewPager>(R.id.stories_view_pager)
        // The pager's single page and story 42's viewDate on the stub server are polled together,
        // so both must hold before going on.
        waitUntil { pager.adapter?.count == 1 && part<StoriesPart>().stories.getValue(42)["viewDate"] != null }
        // The screenshot below waits for the picture to be drawn into the image view.
        waitUntil { stories.findViewById<ImageView>(R.id.storyImage)?.drawable != null }
        stories.saveScreen("story")
        // The button is clicked only once it is shown on screen.
        waitUntil { stories.findViewById<View>(R.id.storyActionButton)?.isShown == true }
        stories.findViewById<View>(R.id.storyActionButton).performClick()
        // Only started intents whose factory builds a BrowserFragment match, so the stories
        // screen's other intents are passed over.
        val page = openStarted(stories, FragmentContainerActivity::class.java) { it.getFragmentFactory()?.createFragment() is BrowserFragment }
        assertEquals("https://example.org/fund", page.showing<BrowserFragment>().requireArguments().getString("url"))
    }

    @Test
    fun theRatingLinkSendsALowRateWithTheClientsText() {
        val auth = signIn("ru.zensabex.lk://embeddedRateApp")
        val screen = auth.showing<RatingFragment>()
        val rating = screen.vm<RatingViewModel>()
        val bar = screen.requireView().findViewById<AlfaRatingBar>(R.id.ratingBar)
        // Before layout the bar's width is zero, and a touch at half of it would land at x = 0.
        waitUntil { bar.width > 0 }
        // the layout gives the bar no attributes: five stars out of five, so a touch halfway along rates two
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.width / 2f, 1f, 0))
        // A rate of two is expected to give BadRating, the state that holds the feedback text.
        waitUntil { rating.viewState.value is RatingViewState.BadRating }
        rating.onFeedbackTextChanged("Долго грузится график")
        // The typed text must reach the state before the screenshot is taken.
        waitUntil { (rating.viewState.value as RatingViewState.BadRating).feedbackText.isNotEmpty() }
        auth.saveScreen("rating")
        rating.onSendBtnClicked()
        waitUntil { rating.viewState.value is RatingViewState.Finish }
        // single() fails if the stub server received no review or more than one.
        val sent = part<StoriesPart>().reviews.single()
        // The stored text's toString keeps its quotes and the rate's has none, so the expected
        // pair is "2" and the quoted text.
        assertEquals("2" to "\"Долго грузится график\"", sent.getValue("rate").toString() to sent.getValue("text").toString())
    }
}
