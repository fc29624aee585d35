/*
 * Loads the news feed stories and exposes their loading state to the screen. Screen actions and
 * error retries both lead to loadStories, which fetches on a background coroutine and hands the
 * result back on the main dispatcher, either as a Show state or, after logging, as a StoriesError
 * retry action. The current state lives in _viewState and is read and written through the state
 * property.
 */
package ru.zensabex.lk.presentation.news.subviewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.StoriesRepository
import ru.zensabex.lk.presentation.news.fields.stories.StoriesState
import ru.zensabex.lk.presentation.news.main.NewsAction
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import java.util.concurrent.CancellationException

class StoriesSubViewModel(
    private val storiesRepository: StoriesRepository = KoinJavaComponent.get(StoriesRepository::class.java)
) : BaseViewModel<Nothing>() {

    private val _viewState = NotNullMutableLiveData<StoriesState>(StoriesState.Loading())
    private var state: StoriesState by delegate(_viewState)

    /**
     * Consecutive states that compare equal are not re-emitted to observers.
     */
    val viewState: LiveData<StoriesState> = Transformations.distinctUntilChanged(_viewState)

    /**
     * Only a retry of StoriesError starts a new load, with the Loading state shown first.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is StoriesError -> loadStories()
            else -> {}
        }
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    fun action(action: NewsAction.Stories) {
        when (action) {
            is NewsAction.Stories.Refresh -> loadStories()
            is NewsAction.Stories.Reload -> reload()
            else -> {}
        }
    }

    private fun reload() {
        // While the state reports firstLoad, a reload shows Loading; otherwise the current state
        // stays in place until the new result arrives.
        if (state.firstLoad) {
            loadStories()
        } else {
            loadStories(true)
        }
    }

    private fun loadStories(isLoaded: Boolean = false) {
        if (!isLoaded) {
            state = StoriesState.Loading(isLoaded)
        }
        launchIO {
            val result = runCatching { storiesRepository.getFeedStories(Story.Place.NEWS) }
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    state = StoriesState.Show(result.getOrThrow())
                }
            }
            result.exceptionOrNull()?.let {
                // Cancelled loads are neither logged nor reported as an error action.
                if (it is CancellationException) return@let
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) { addErrorAction(StoriesError) }
                }
            }
        }
    }
}
