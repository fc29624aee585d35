/*
 * Loads product ideas for the authorised news zone and exposes them as an IdeasFieldState that
 * starts as Loading. A load runs on creation, on a Refresh action and on retry of its own
 * IdeasNewError. Results are applied on the main dispatcher. Clicking an idea reports it to
 * analytics and posts a detail event.
 */
package ru.zensabex.lk.presentation.portfolio_analytics.subviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.analytics.flow.PortfolioAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.presentation.main.view.states.IdeasFieldState
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewAction
import ru.zensabex.lk.presentation.portfolio_analytics.PortfolioAnalyticsViewEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Both dependencies default to the global Koin container; callers may pass their own instead.
 */
class PortfolioIdeasViewModel(
    private val newsRepository: NewsRepository = KoinJavaComponent.get(NewsRepository::class.java),
    private val analytics: PortfolioAnalyticsFlow = KoinJavaComponent.get(PortfolioAnalyticsFlow::class.java),
) : BaseViewModel<PortfolioAnalyticsViewEvent>() {

    /**
     * Starts as Loading so the view shows progress before the first request completes.
     */
    private val _viewState =  NotNullMutableLiveData<IdeasFieldState>(IdeasFieldState.Loading)
    val viewState: LiveData<IdeasFieldState> = _viewState
    private var state by delegate(_viewState)

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only this view model's own error triggers a reload; other retry actions get just the
        // base handling.
        if (action is IdeasNewError) {
            loadAll()
        }
    }

    fun action(action: PortfolioAnalyticsViewAction) {
        // Actions for other parts of the analytics screen are ignored here.
        when (action) {
            is PortfolioAnalyticsViewAction.IdeasAction.Refresh -> loadAll()
            is PortfolioAnalyticsViewAction.IdeasAction.OnIdeaClicked -> processIdea(action)
            else -> {}
        }
    }


    private fun processIdea(action: PortfolioAnalyticsViewAction.IdeasAction.OnIdeaClicked){
        analytics.onRecommendationClick(action.newsId.id, action.name)
        post(PortfolioAnalyticsViewEvent.ShowNewsDetail(action.newsId))
    }

    /**
     * Runs after the fields above are initialised, so the first load can write state.
     */
    init {
        loadAll()
    }

    private fun loadAll() {
        // Reset first, so a refresh or retry shows Loading again.
        state = IdeasFieldState.Loading
        launchIO {
            // runCatching keeps any exception as a result value instead of ending the coroutine.
            val result = runCatching { newsRepository.getProductIdeas(NewsZone.AUTH) }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    state = IdeasFieldState.Ideas(it)
                }
            }
            val error = result.exceptionOrNull()
            // Cancellation is not reported as a loading error
            if (error != null && error !is CancellationException) {
                // On failure the state stays Loading; the error is logged and surfaced as a
                // retryable IdeasNewError.
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure {
                        addErrorAction(IdeasNewError)
                    }
                }
            }
        }
    }
}
