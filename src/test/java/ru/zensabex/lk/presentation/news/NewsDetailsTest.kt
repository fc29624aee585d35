/*
 * Two ways into a news item: from the news tab's feed, going on to the author's own list, and from
 * a news link that opens a product idea. Each test waits for the view model's state and also for
 * the view to be laid out before saving a screenshot. That way the saved image shows the drawn
 * item.
 */
package ru.zensabex.lk.presentation.news

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.news.author_details.AuthorDetailsFragment
import ru.zensabex.lk.presentation.news.author_details.AuthorDetailsViewModel
import ru.zensabex.lk.presentation.news.details.NewsDetailsFragment
import ru.zensabex.lk.presentation.news.details.NewsDetailsViewModel
import ru.zensabex.lk.presentation.news.details.NewsDetailsViewState
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListState
import ru.zensabex.lk.presentation.news.fields.news_list.adapter.NewsAdapterItem
import ru.zensabex.lk.presentation.news.main.NewsAction
import ru.zensabex.lk.presentation.news.main.NewsFragment
import ru.zensabex.lk.presentation.news.main.NewsViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.ui.compose.components.bars.NavigationState

/** A news item opens drawn from the news tab's feed, with its author's news, and from a news link. */
class NewsDetailsTest : AppTest() {
    @Test
    fun anItemOfTheFeedOpensDrawnAndItsAuthorListsTheirNews() {
        val auth = signIn()
        // The news tab is chosen in the bottom navigation, then the test waits for its fragment to
        // be shown.
        val news = auth.run { tab(NavigationState.NEWS); showing<NewsFragment>() }.vm<NewsViewModel>()
        waitUntil(30_000) { news.newsViewState.value?.newsListState is NewsListState.Loaded }
        // the feed holds the news and analytics, newest first
        val feed = (news.newsViewState.value!!.newsListState as NewsListState.Loaded).content
        // Only news items are compared, so any other kind of adapter item in the feed does not
        // affect the check.
        assertEquals(listOf(9001L, 9003L), feed.filterIsInstance<NewsAdapterItem.ItemNews>().map { it.news.id.id })

        // The click carries only the id, and the details screen loads the item itself.
        news.action(NewsAction.News.OnNewsClicked(NewsId(9001)))
        val screen = auth.showing<NewsDetailsFragment>()
        val details = screen.vm<NewsDetailsViewModel>()
        // The state can arrive before the first layout, so both are awaited before the title is
        // read and the screen saved.
        waitUntil(30_000) { details.viewState.value is NewsDetailsViewState.ShowNews && screen.requireView().isLaidOut }
        assertEquals("Рынок облигаций: итоги недели", (details.viewState.value as NewsDetailsViewState.ShowNews).title)
        auth.saveScreen("news-details")

        details.onAuthorClicked()
        val author = auth.showing<AuthorDetailsFragment>().vm<AuthorDetailsViewModel>()
        waitUntil(30_000) { author.viewState.value?.newsListState is NewsListState.Loaded }
        val written = (author.viewState.value!!.newsListState as NewsListState.Loaded).content
        // 9001 also comes up in the feed above, while 9005 comes up only here, so this list is the
        // author's own and not the feed.
        assertEquals(listOf(9001L, 9005L), written.filterIsInstance<NewsAdapterItem.ItemNews>().map { it.news.id.id })
    }

    @Test
    fun aNewsLinkOpensAProductIdeaWithItsProducts() {
        val auth = signIn("ru.zensabex.lk://news?id=9007")
        val screen = auth.showing<NewsDetailsFragment>()
        val details = screen.vm<NewsDetailsViewModel>()
        fun shown() = details.viewState.value as? NewsDetailsViewState.ShowNews
        // The product block arrives after the news itself, so waiting for ShowNews alone could
        // read it still unset.
        waitUntil(30_000) { shown()?.howMakeMoneyFieldState != null && screen.requireView().isLaidOut }
        assertEquals(listOf("ИИС Консервативный"), shown()!!.howMakeMoneyFieldState!!.adsProducts.map { it.displayName })
        // The idea's product can be bought from this screen.
        assertTrue(shown()!!.isPurchaseAvailable)
        auth.saveScreen("news-product-idea")
    }
}
