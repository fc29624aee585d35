package ru.zensabex.lk.presentation.news

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.presentation.AuthFlowApp
import ru.zensabex.lk.presentation.AuthFlowEnv
import ru.zensabex.lk.presentation.news.author_details.AuthorDetailsArgs
import ru.zensabex.lk.presentation.news.author_details.AuthorDetailsViewModel
import ru.zensabex.lk.presentation.news.details.NewsDetailsNewsEvent
import ru.zensabex.lk.presentation.news.details.NewsDetailsViewModel
import ru.zensabex.lk.presentation.news.details.NewsDetailsViewState
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListState
import ru.zensabex.lk.presentation.news.fields.news_list.adapter.NewsAdapterItem

/** Job 54: a news item's author opens from its details, with the news that author wrote. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AuthFlowApp::class)
class NewsAuthorTest {
    private val env = AuthFlowEnv().also { it.signIn() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun theAuthorFromTheDetailsListsOnlyTheirNews() {
        val details = NewsDetailsViewModel(NewsDetailsArgs(9001))
        val events = mutableListOf<NewsDetailsNewsEvent>().also { l -> details.viewEvents.observeForever { l += it } }
        env.awaitUntil { details.viewState.value is NewsDetailsViewState.ShowNews }
        details.onAuthorClicked()
        env.awaitUntil { events.isNotEmpty() }
        val author = (events.single() as NewsDetailsNewsEvent.ShowAuthor).author
        assertEquals("Ирина Соколова", author.name)

        val authorDetails = AuthorDetailsViewModel(AuthorDetailsArgs(author))
        authorDetails.viewState.observeForever { }
        env.awaitUntil { authorDetails.viewState.value?.newsListState is NewsListState.Loaded }
        val content = (authorDetails.viewState.value!!.newsListState as NewsListState.Loaded).content
        assertEquals(listOf(9001L), content.filterIsInstance<NewsAdapterItem.ItemNews>().map { it.news.id.id })
    }
}
