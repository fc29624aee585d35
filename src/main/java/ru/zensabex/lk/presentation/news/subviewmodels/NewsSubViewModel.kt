/*
 * Drives a paged news list that is filtered by chips. User actions arrive through action(), which
 * posts a navigation event, toggles a chip, or asks for a page. Every fetch goes through
 * loadAllNews, which runs inside launchIO using the currently selected chips and converts the
 * result to adapter items. It then writes a Loaded state with that page number back on the main
 * thread. All state lives in one live data object that observers see deduplicated, and a failed
 * load raises NewsError, which onRetryAction turns back into a reload.
 */
package ru.zensabex.lk.presentation.news.subviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.analytics.flow.ClientNewsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.NewsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.news.GetAllNewsInteractor
import ru.zensabex.lk.domain.model.news.AlfaNewsChips
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.presentation.news.details.convertToAdapterItems
import ru.zensabex.lk.presentation.news.fields.alfa.AlfaNewsState
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListState
import ru.zensabex.lk.presentation.news.fields.news_list.adapter.NewsAdapterItem
import ru.zensabex.lk.presentation.news.main.NewsAction
import ru.zensabex.lk.presentation.news.main.NewsEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class NewsSubViewModel(
    private val getAllNewsInteractor: GetAllNewsInteractor = KoinJavaComponent.get(GetAllNewsInteractor::class.java),
    private val clientNewsAnalyticsFlow: ClientNewsAnalyticsFlow = KoinJavaComponent.get(ClientNewsAnalyticsFlow::class.java),
    private val newsFlow: NewsAnalyticsFlow = KoinJavaComponent.get(NewsAnalyticsFlow::class.java)
) : BaseViewModel<NewsEvent.News>() {

    private val _viewState = NotNullMutableLiveData(AlfaNewsState())
    /**
     * Reads and writes of state go through _viewState via delegate, so each assignment below
     * replaces the whole AlfaNewsState.
     */
    private var state by delegate(_viewState)
    /**
     * Observers are only notified when the new state differs from the previous one.
     */
    val viewState: LiveData<AlfaNewsState> = Transformations.distinctUntilChanged(_viewState)

    override val logger get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is NewsError -> {
                val listState = state.newsListState
                when {
                    // A failed load leaves state untouched, so this reloads the last page that
                    // succeeded: if page 3 fails after page 2 loaded, retry fetches page 2.
                    listState is NewsListState.Loaded -> loadAllNews(listState.pageNumber)
                    // While still Loading, retry restarts from page 0; any other list state
                    // triggers no reload.
                    listState == NewsListState.Loading -> loadInitialNews()
                }
            }
        }
    }

    fun action(action: NewsAction.News) {
        when (action) {
            is NewsAction.News.LoadNextData -> loadNextNewsData()
            is NewsAction.News.Refresh -> loadInitialNews()
            is NewsAction.News.OnChipsClicked -> onChipsClicked(action.typeId)
            is NewsAction.News.OnNewsClicked -> onNewsClicked(action.newsId)
        }
    }

    private fun onNewsClicked(newsId: NewsId) {
        val args = NewsDetailsArgs(newsId.id)
        // Navigation is posted first, so it happens even when the analytics lookup below finds
        // nothing.
        post(NewsEvent.News.OpenNews(args))

        // Analytics is sent only when the list is loaded and an ItemNews with this id is present;
        // a missing author or name is sent as an empty string.
        val list = (state.newsListState as? NewsListState.Loaded)?.content ?: return
        val selectedNews = list.filterIsInstance<NewsAdapterItem.ItemNews>()
            .firstOrNull { it.news.id == newsId }?.news

        if (selectedNews != null) {
            clientNewsAnalyticsFlow.newsBlockMainNewsClick(
                partnerName = selectedNews.author?.name.orEmpty(),
                newsId = newsId.id.toString(),
                newsName = selectedNews.name.orEmpty(),
            )
        }
    }

    private fun onChipsClicked(typeId: AlfaNewsChips) {
        val previousTypeIds = state.selectedNewsTypeIds
        // Toggles membership on a copy: with {A}, clicking B gives {A, B} and clicking A gives {}.
        // The old set stays intact for analytics.
        val newElements = previousTypeIds.toMutableSet().apply {
            if (previousTypeIds.contains(typeId)) {
                remove(typeId)
            } else {
                add(typeId)
            }
        }
        state = state.copy(selectedNewsTypeIds = newElements)
        // The state is updated first, so the reload from page 0 already uses the new chip set.
        loadInitialNews()

        newsFlow.onNewsChipsClicked(
            typeId = typeId,
            oldChips = previousTypeIds,
            newChips = newElements
        )
    }

    private fun loadInitialNews() {
        loadAllNews(0)
    }

    private fun loadNextNewsData() {
        val listState = state.newsListState
        // Next pages are requested only after a page has loaded; page 2 loaded means page 3 is
        // requested.
        if (listState !is NewsListState.Loaded) return
        loadAllNews(listState.pageNumber + 1)
    }

    private fun loadAllNews(pageNumber: Int) {
        launchIO {
            runCatching {
                // State is read inside the coroutine, so the fetch uses the chips and list state
                // current at that moment.
                val news = getAllNewsInteractor(
                    pageNumber = pageNumber,
                    newsTypes = state.selectedNewsTypeIds.toList()
                )
                news.convertToAdapterItems(state.newsListState.lastDate)
            }.onSuccess { content ->
                viewModelScope.launch(Dispatchers.Main) {
                    // Written on the main thread; the stored pageNumber is what later next-page
                    // and retry requests build on.
                    state = state.copy(
                        newsListState = NewsListState.Loaded(
                            content = content,
                            pageNumber = pageNumber
                        )
                    )
                }
            }.onFailure { throwable ->
                if (throwable is CancellationException) return@launchIO
                // Cancellation returns just above without logging or raising an error; other
                // failures leave the list state unchanged for retry.
                logError(throwable)
                viewModelScope.launch(Dispatchers.Main) { addErrorAction(NewsError) }
            }
        }
    }
}
