/*
 * Drives a stories screen: on creation it records where the screen was opened from, loads the
 * stories chosen by the StoriesArgs variant, and publishes them with a starting position through
 * viewState. storiesMap keeps the latest copy of each loaded story keyed by id, so favorite and
 * like toggles from the StoryListener callbacks edit that copy and then save it through the
 * repository. The starting story and every page change are marked viewed through the interactor.
 * Closing, action clicks and web links go to the view as StoriesViewEvents, and a load that fails
 * or returns no stories closes the screen.
 */
package ru.zensabex.lk.presentation.stories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.core.utils.replaceAllItems
import ru.zensabex.lk.analytics.flow.FinishType
import ru.zensabex.lk.analytics.flow.StoryAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.stories.StoriesWasViewedInteractor
import ru.zensabex.lk.domain.repository.StoriesRepository
import ru.zensabex.lk.presentation.stories.single.StoryListener
import ru.zensabex.presentation.base.BaseViewModel

class StoriesViewModel(
    private val args: StoriesArgs,
    private val storiesRepository: StoriesRepository = get(StoriesRepository::class.java),
    private val deeplinkActionsRepository: PutDeeplinkRepository = get(PutDeeplinkRepository::class.java),
    private val storiesWasViewedInteractor: StoriesWasViewedInteractor = StoriesWasViewedInteractor(),
    private val analytics: StoryAnalyticsFlow = get(StoryAnalyticsFlow::class.java),
) : BaseViewModel<StoriesViewEvents>(), StoryListener {
    /**
     * Filled by getStories; onFavorite and onLike change only stories already in it, so toggles
     * for unknown ids are ignored.
     */
    private val storiesMap = mutableMapOf<StoryId, Story>()

    private val _viewState = MutableLiveData<StoriesViewState>()
    val viewState: LiveData<StoriesViewState> = _viewState

    /**
     * A custom getter, so createErrorLogger is called on every read of logger.
     */
    override val logger: ErrorLogger get() = createErrorLogger()

    init {
        analytics.onOpenFrom(place = args.storyPlace, isFavorite = args.isFavorites())
        launchIO {
            // Any exception thrown by getStories, including its require on an empty list, ends up
            // in onFailure.
            runCatching { getStories() }
                .onSuccess { stories: List<Story> ->
                    _viewState.postValue(
                        StoriesViewState(
                            activeStoryPosition = getStoryPosition(stories, args),
                            items = stories
                        )
                    )
                    // Only the opening story of Feed or CustomFeed is marked viewed here; for
                    // Favorites getStory returns null, so nothing is marked until a page change.
                    getStory(stories, args)?.let(::onStoryViewed)
                }.onFailure { exception: Throwable ->
                    if (exception is CancellationException) return@onFailure
                    // Cancellation has already returned above, so only real failures are logged
                    // and close the screen.
                    logError(exception)
                    // Nothing to show without stories, so the screen is closed
                    viewModelScope.launch(Dispatchers.Main) {
                        post(StoriesViewEvents.Close, false)
                    }
                }
        }
    }

    private fun onStoryViewed(story: Story) = launchAndForget {
        storiesWasViewedInteractor(story)
    }

    fun onActionClicked(deeplinkAction: DeeplinkAction) {
        // Analytics is recorded first, then the deeplink is stored with the Stories source, and
        // only then is the screen closed.
        analytics.onCloseBy(FinishType.CLOSE_FROM_ACTION)
        deeplinkActionsRepository.putDeeplink(
            action = deeplinkAction,
            source = DeeplinkSource.Stories
        )
        post(StoriesViewEvents.Close, false)
    }
    /**
     * Must agree with getStory; indexOfFirst gives -1 when the requested id is missing, e.g. a
     * Feed with storyId 7 against loaded ids 3 and 5, while Favorites always start at 0.
     */
    private fun getStoryPosition(stories: List<Story>, args: StoriesArgs): Int = when (args) {
        is StoriesArgs.Feed -> stories.indexOfFirst { it.id == args.storyId }
        is StoriesArgs.CustomFeed -> stories.indexOfFirst { it.id == args.storiesIds.first() }
        is StoriesArgs.Favorites -> 0
    }

    private fun getStory(stories: List<Story>, args: StoriesArgs): Story? = when (args) {
        is StoriesArgs.Feed -> stories.firstOrNull { it.id == args.storyId }
        is StoriesArgs.CustomFeed -> stories.firstOrNull { it.id == args.storiesIds.first() }
        is StoriesArgs.Favorites -> null
    }

    private suspend fun getStories(): List<Story> {
        val storyList = when (args) {
            is StoriesArgs.CustomFeed -> storiesRepository.getSpecialStories(args.storiesIds)
            is StoriesArgs.Favorites -> storiesRepository.getFavoriteStories(args.place)
            is StoriesArgs.Feed -> storiesRepository.getFeedStories(args.place)
        }
        val stories = storyList.associateBy { it.id }
        // The map is replaced before the emptiness check, so an empty result also clears any
        // stories stored earlier.
        storiesMap.replaceAllItems(stories)
        // Throws IllegalArgumentException on an empty list, which the init block handles by
        // closing the screen.
        require(storyList.isNotEmpty())
        return storyList
    }

    override fun onClose() {
        post(StoriesViewEvents.Close, false)
    }

    /**
     * Reaching the end of the stories triggers nothing here.
     */
    override fun onComplete(onLastSlide: Boolean) {}

    override fun onFavorite(story: Story, isFavorite: Boolean) {
        // The favorite switch is counted even when the story is missing from storiesMap and
        // nothing gets saved.
        analytics.switchFavorite(isFavorite = isFavorite)
        storiesMap[story.id]
            ?.copy(favorite = isFavorite)
            ?.let { updatedStory: Story ->
                storiesMap[story.id] = updatedStory
                // The map is updated at once and the save is not awaited, so a later toggle builds
                // on the newest copy.
                launchAndForget {
                    storiesRepository.updateStory(updatedStory)
                }
            }
    }

    /**
     * Same flow as onFavorite but without analytics; a null isLiked is copied into the story as
     * is.
     */
    override fun onLike(story: Story, isLiked: Boolean?) {
        storiesMap[story.id]
            ?.copy(liked = isLiked)
            ?.let { updatedStory: Story ->
                storiesMap[story.id] = updatedStory
                launchAndForget {
                    storiesRepository.updateStory(updatedStory)
                }
            }
    }

    override fun openWebView(url: String, externalBrowser: Boolean) {
        post(StoriesViewEvents.OpenWebView(url = url, externalBrowser = externalBrowser), false)
    }

    fun onStoryPageChanged(story: Story, isSwipe: Boolean, isNext: Boolean) {
        onStoryViewed(story)
        // The direction picks the finish type, e.g. isNext = false gives
        // CLOSE_FROM_PREVIOUS_SWIPE.
        val type = if (isNext) {
            FinishType.CLOSE_FROM_NEXT_SWIPE
        } else {
            FinishType.CLOSE_FROM_PREVIOUS_SWIPE
        }
        // Reported only when isSwipe is false, yet every page change is still marked viewed above.
        if (!isSwipe) {
            analytics.onCloseBy(closeBy = type)
        }
    }
}
