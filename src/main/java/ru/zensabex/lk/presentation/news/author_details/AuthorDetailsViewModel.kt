/*
 * Shows one author's news on a detail screen and sends navigation events when an item is tapped.
 * Construction starts a load and reports the author-opened analytics event, and a retry starts the
 * same load again. The load runs through launchIO with progress shown and turns the repository's
 * list into adapter items. A success replaces only the news list part of the state, which is
 * written on the main dispatcher. A failure leaves the state as it was and goes to onFailureError
 * with SimpleErrorAction.
 */
package ru.zensabex.lk.presentation.news.author_details

import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.analytics.flow.NewsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.presentation.news.details.convertToAdapterItems
import ru.zensabex.lk.presentation.news.fields.news_list.NewsListState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class AuthorDetailsViewModel(
    private val args: AuthorDetailsArgs,
    private val newsRepository: NewsRepository = KoinJavaComponent.get(NewsRepository::class.java),
    newsFlow: NewsAnalyticsFlow = KoinJavaComponent.get(NewsAnalyticsFlow::class.java),
) : BaseViewModel<AuthorDetailViewEvents>() {

    /**
     * The first state carries only the author from args, so the header can show before any news
     * arrives.
     */
    private val _viewState = NotNullMutableLiveData(AuthorDetailViewState(author = args.author))
    private var state by _viewState.delegate()
    /**
     * distinctUntilChanged drops a value equal to the last one sent, so a copy that changes
     * nothing does not reach observers.
     */
    val viewState = _viewState.distinctUntilChanged()

    init {
        loadData()
        newsFlow.onAuthorOpened()
    }

    /**
     * A getter, so each read builds a new logger.
     */
    override val logger: ErrorLogger get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        loadData()
    }

    private fun loadData() = launchIO(showProgress = true) {
        runCatching {
            val allAuthorNews = newsRepository.getAllAuthorNews(args.author.id)
            NewsListState.Loaded(
                allAuthorNews.convertToAdapterItems(),
                0
            )
        }.also { result ->
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    state = state.copy(newsListState = result.getOrThrow())
                }
            }
        }.onFailureError(SimpleErrorAction)
    }

    /**
     * The event carries only the tapped news id.
     */
    fun onNewsClicked(newsId: Long) {
        post(
            AuthorDetailViewEvents.NavigateOnNewsDetails(
                args = NewsDetailsArgs(newsId = newsId)
            )
        )
    }
}
