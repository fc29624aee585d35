/*
 * Loads a product's showcase news one page at a time and exposes the result as LiveData state.
 * Creating the view model fetches page 0. Each public loadNextPage call shows the loading flag and
 * then fetches the page after the one in the current state, adding the new items to the list it
 * already holds. Each page is fetched inside launchIO, and the result is written back on the main
 * dispatcher, because LiveData.value must be set on the main thread. A click on a news item
 * becomes a navigation event posted to the view.
 */
package ru.zensabex.lk.presentation.showcase_news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.GetProductIsinInteractor
import ru.zensabex.presentation.base.BaseViewModel
import java.util.concurrent.CancellationException

internal class ShowcaseNewsViewModel(
    private val id: ProductId,
    private val type: EnlargedType,
    private val newsRepository: NewsRepository = get(NewsRepository::class.java, null),
    private val getProductIsinInteractor: GetProductIsinInteractor = get(GetProductIsinInteractor::class.java, null),
) : BaseViewModel<ShowcaseNewsViewEvent>() {

    /**
     * Number of items asked for per request, which is also the threshold used to detect the end of
     * the list.
     */
    private val pageSize = 10

    /**
     * The state starts with the default showLoading = true, so the loading indicator shows before
     * the first page arrives.
     */
    private val _viewState = MutableLiveData(ShowcaseNewsViewState(allNews = emptyList()))
    val viewState: LiveData<ShowcaseNewsViewState> = _viewState

    /**
     * Fetching starts as soon as the view model is created, without waiting for the view.
     */
    init {
        loadFirstPage()
    }

    override val logger: ErrorLogger get() = createErrorLogger()

    private fun loadFirstPage() {
        loadNextPage(null)
    }

    fun loadNextPage() {
        // With no state set, nothing loads. The copy with showLoading is not passed on, so the
        // page number and list come from the state read here.
        val currentState = _viewState.value ?: return
        _viewState.value = currentState.copy(showLoading = true)
        loadNextPage(currentState)
    }

    fun onNewsClicked(newsId: NewsId) {
        post(ShowcaseNewsViewEvent.NavigateOnNews(newsId = newsId))
    }

    private fun loadNextPage(prevState: ShowcaseNewsViewState?) {
        // A null state means the first page, page 0; otherwise the next one follows, e.g.
        // pageNumber 1 gives page 2.
        val page = if (prevState == null) 0 else prevState.pageNumber + 1
        // The list is captured before the coroutine runs, so new items are added to the list as it
        // was when the call was made.
        val allPrevNews = prevState?.allNews ?: emptyList()

        launchIO {
            val result = runCatching {
                // The ISIN is only needed for PIF products and is reused from the previous page when known
                val isin = if (type.isPif) prevState?.isin ?: getProductIsinInteractor(id) else null
                val news = newsRepository.getShowcaseNews(
                    productId = id,
                    pageNumber = page,
                    pageSize = pageSize,
                    isin = isin,
                )

                ShowcaseNewsViewState(
                    pageNumber = page,
                    allNews = allPrevNews + news,
                    isLastPage = news.size < pageSize,
                    showLoading = false,
                    isin = isin,
                )
            }

            viewModelScope.launch(Dispatchers.Main) {
                // A successful load replaces the state; on failure the news already loaded
                // stays, the loading rows are hidden and paging stops, so the failed page is not
                // requested again in a loop.
                if (result.isSuccess) _viewState.value = result.getOrNull()
                else _viewState.value = _viewState.value?.copy(showLoading = false, isLastPage = true)
            }

            // A cancelled load is neither logged nor shown to the user as an error.
            result.exceptionOrNull()?.let { ex ->
                if (ex !is CancellationException) {
                    logError(ex)
                    viewModelScope.launch(Dispatchers.Main) { showErrorMessage() }
                }
            }
        }
    }
}
