/*
 * Three sign-ins each reach an IPO screen in a different way: through the ipo link, through a news
 * link with id 9005, and through the news tab via item 9001, its author and that author's item
 * 9005. Screens are found by type and driven through their view models. The last test ends by
 * reading the requests that the stubbed news part recorded.
 */
package ru.zensabex.ipo

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.ipo.presentation.about.IpoAboutFragment
import ru.zensabex.ipo.presentation.about.IpoAboutViewModel
import ru.zensabex.ipo.presentation.detail.IpoDetailFragment
import ru.zensabex.ipo.presentation.detail.IpoDetailViewModel
import ru.zensabex.ipo.presentation.request.IpoFinalFragment
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.news.author_details.AuthorDetailsFragment
import ru.zensabex.lk.presentation.news.author_details.AuthorDetailsViewModel
import ru.zensabex.lk.presentation.news.details.NewsDetailsFragment
import ru.zensabex.lk.presentation.news.details.NewsDetailsViewModel
import ru.zensabex.lk.presentation.news.details.NewsDetailsViewState
import ru.zensabex.lk.presentation.news.main.NewsAction
import ru.zensabex.lk.presentation.news.main.NewsFragment
import ru.zensabex.lk.presentation.news.main.NewsViewModel
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil
import ru.zensabex.ui.compose.components.bars.NavigationState
import stubs.server.news.NewsPart

/**
 * The IPO link opens the page about IPOs from the CDN, whose request button ends on the final screen; an IPO
 * news link opens the IPO; the IPO's news item, opened from its author's news, sends the request to take part.
 */
class IpoTest : AppTest() {
    @Test
    fun theIpoLinkOpensThePageAboutIposAndItsRequestEndsOnTheFinalScreen() {
        val auth = signIn("ru.zensabex.lk://ipo")
        val about = auth.showing<IpoAboutFragment>().vm<IpoAboutViewModel>()
        // The page's content comes from the CDN, so the wait allows 30 seconds instead of the
        // default 15.
        waitUntil(30_000) { about.viewState.value != null }
        assertEquals("Что такое IPO", about.viewState.value!!.info.ipo.title)
        // Saves the drawn window as target/ipo-about.png.
        auth.saveScreen("ipo-about")
        about.onRequestClicked()
        auth.showing<IpoFinalFragment>()
    }

    @Test
    fun anIpoNewsLinkOpensTheIpo() {
        // A news link whose item is an IPO opens the IPO detail screen, not the news details.
        val auth = signIn("ru.zensabex.lk://news?id=9005")
        val ipo = auth.showing<IpoDetailFragment>().vm<IpoDetailViewModel>()
        waitUntil(30_000) { ipo.viewState.value != null }
        assertEquals("IPO «СеверТех»", ipo.viewState.value!!.ipo.name)
        auth.saveScreen("ipo-detail")
    }

    @Test
    fun theIposNewsItemFromItsAuthorsNewsSendsTheRequestToTakePart() {
        val auth = signIn()
        val news = auth.run { tab(NavigationState.NEWS); showing<NewsFragment>() }.vm<NewsViewModel>()
        news.action(NewsAction.News.OnNewsClicked(NewsId(9001)))
        val first = auth.showing<NewsDetailsFragment>().vm<NewsDetailsViewModel>()
        waitUntil(30_000) { first.viewState.value is NewsDetailsViewState.ShowNews }
        first.onAuthorClicked()
        auth.showing<AuthorDetailsFragment>().vm<AuthorDetailsViewModel>().onNewsClicked(9005)

        // The fragment is looked up again on each round. Until the new news screen has a view, the
        // lookup by type can still return the earlier one, so the loop ends only on the screen
        // showing item 9005.
        var ipo: NewsDetailsViewModel? = null
        waitUntil(30_000) {
            ipo = auth.showing<NewsDetailsFragment>().vm<NewsDetailsViewModel>()
            (ipo!!.viewState.value as? NewsDetailsViewState.ShowNews)?.news?.id?.id == 9005L
        }
        ipo!!.onActionButtonClick("Участвовать")
        // The list must equal exactly [9005], so a repeated or extra request fails the check.
        waitUntil { part<NewsPart>().consultRequests == listOf(9005L) }
    }
}
