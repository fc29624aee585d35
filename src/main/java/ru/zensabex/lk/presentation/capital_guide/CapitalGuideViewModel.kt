/*
 * Loads the guide-place feed stories from the repository on an IO coroutine as soon as the view
 * model is created. Loaded stories are sorted by id and published as view state, and an empty feed
 * posts Close instead. A failure goes to onFailureError with SimpleErrorAction, and retrying that
 * action loads again. A click on a story posts ShowStory with the ids from that story to the end
 * of the list.
 */
package ru.zensabex.lk.presentation.capital_guide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.StoriesRepository
import ru.zensabex.lk.presentation.stories.StoriesArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class CapitalGuideViewModel(
    private val storiesRepository: StoriesRepository = KoinJavaComponent.get(StoriesRepository::class.java)
) : BaseViewModel<CapitalGuideViewEvent>() {
    private val _viewState = MutableLiveData<List<Story>>()

    val viewState: LiveData<List<Story>> = _viewState.distinctUntilChanged()
    /**
     * Assigning state writes to _viewState, and viewState passes on a new list only if it differs
     * from the previous one.
     */
    private var state: List<Story> by delegate(_viewState)

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    init {
        load()
    }

    private fun load() = launchIO(showProgress = true) {
        val feedResult = runCatching { storiesRepository.getFeedStories(Story.Place.GUIDE) }
        // The result is handed to the Main dispatcher because onStoryLoaded writes state, and
        // state feeds LiveData.
        viewModelScope.launch(Dispatchers.Main) {
            feedResult.onSuccess {
                feedResult.getOrThrow().let(::onStoryLoaded)
            }
        }
        // SimpleErrorAction is the action that onRetryAction matches in order to reload.
        feedResult.onFailureError(SimpleErrorAction)
    }

    fun onStoryLoaded(stories: List<Story>) {
        if (stories.isNotEmpty()) {
            // Stories are ordered by id; for example, ids 3, 1, 2 become 1, 2, 3.
            state = stories.sortedBy { it.id.id }
        } else {
            post(CapitalGuideViewEvent.Close)
        }
    }

    fun onStoryClick(story: Story) {
        // With four stories, clicking the third (index 2) sends the ids of the third and fourth
        // stories.
        val index = state.indexOf(story)
        state
            .subList(index, state.size)
            .map { it.id }
            .let(StoriesArgs::CustomFeed)
            .let(CapitalGuideViewEvent::ShowStory)
            .let(::post)
    }

    fun onStoriesView() {
        // Each time the stories are viewed, the feed is loaded again and the list is refreshed.
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        if (action is SimpleErrorAction) {
            load()
        }
    }
}
