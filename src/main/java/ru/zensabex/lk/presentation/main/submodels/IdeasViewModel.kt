/*
 * Loads the ideas shown on the main screen, exposes them as display state, and reports idea clicks
 * and impressions to news analytics. A load runs on construction, on Refresh and on retry of
 * IdeasNewError. Each load sets Loading, calls the interactor in an IO coroutine, then moves to
 * the main dispatcher to publish Hidden or Ideas, or to add a retryable error. A click posts a
 * ShowNewsDetail event for the screen to handle.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.analytics.flow.NewsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.main_screen.DataWealthOrIdeas
import ru.zensabex.lk.domain.interactor.main_screen.GetWealthOrIdeasInteractor
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.lk.presentation.main.view.states.IdeasFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import java.util.concurrent.CancellationException

class IdeasViewModel(
    private val getIdeasInteractor: GetWealthOrIdeasInteractor = GetWealthOrIdeasInteractor(),
    private val newsAnalytics: NewsAnalyticsFlow = KoinJavaComponent.get(NewsAnalyticsFlow::class.java)
) : BaseViewModel<MainEvent>() {

    private val _viewState = NotNullMutableLiveData<IdeasFieldState>(IdeasFieldState.Loading)
    private var state by _viewState.delegate()
    val viewState: LiveData<IdeasFieldState> = _viewState

    init {
        loadAll()
    }

    override val logger: ErrorLogger
        get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only IdeasNewError triggers a reload here; other error actions are left to the base
        // class.
        if (action is IdeasNewError) {
            loadAll()
        }
    }

    fun action(action: MainAction.IdeasAction) {
        when (action) {
            is MainAction.IdeasAction.Refresh -> loadAll()
            is MainAction.IdeasAction.OnIdeaClicked -> processIdea(action)
            is MainAction.IdeasAction.OnIdeaShown -> processIdeaShown(action)
        }
    }

    private fun processIdea(action: MainAction.IdeasAction.OnIdeaClicked) {
        // The click is dropped, with no navigation, unless ideas are currently displayed.
        val ideasFS = state as? IdeasFieldState.Ideas ?: return
        // If no loaded idea has this id, analytics is skipped but navigation is still posted.
        ideasFS.ideas.firstOrNull { it.id.id == action.newsId }
            ?.let {
                newsAnalytics.setCameFrom(false)
                newsAnalytics.onProductIdeaClick(it, action.position)
            }
        post(MainEvent.ShowNewsDetail(action.newsId))
    }

    private fun processIdeaShown(action: MainAction.IdeasAction.OnIdeaShown) {
        newsAnalytics.setCameFrom(false)
        newsAnalytics.showProductIdeaNewsFrom(action.news, action.position)
    }

    private fun loadAll() {
        state = IdeasFieldState.Loading

        launchIO {
            // runCatching turns any failure, cancellation included, into a value handled below
            // instead of a throw.
            val rData = runCatching { getIdeasInteractor() }
            viewModelScope.launch(Dispatchers.Main) {
                rData.onSuccess {
                    // For example, IdeasData with an empty list, or any other result type, hides
                    // the block.
                    state = if (it !is DataWealthOrIdeas.IdeasData || it.ideas.isEmpty()) {
                        IdeasFieldState.Hidden
                    } else {
                        IdeasFieldState.Ideas(it.ideas)
                    }
                }
            }
            rData.exceptionOrNull()?.let {
                // Cancellation is neither logged nor shown; on a real failure the state stays
                // Loading while the error action is added.
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        rData.onFailure {
                            addErrorAction(IdeasNewError)
                        }
                    }
                }
            }
        }
    }

}
