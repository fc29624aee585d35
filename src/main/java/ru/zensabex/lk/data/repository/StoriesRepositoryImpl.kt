package ru.zensabex.lk.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.joda.time.DateTime
import ru.zensabex.core.Clock
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.request.StoryRequest
import ru.zensabex.lk.data.storage.StoryViewStorage
import ru.zensabex.lk.data.store.StoriesStore
import ru.zensabex.lk.domain.repository.StoriesRepository

class StoriesRepositoryImpl(
    private val store: StoriesStore,
    private val storyViewStorage: StoryViewStorage,
    private val converter: ResponseConverter,
    private val callCache: CallCacheStorage,
    private val api: Api,
    private val clock: Clock,
    private val accountProvider: AccountProvider
) : StoriesRepository {

    /**
     * Stays 0 until the first getAllStories or markViewed call recomputes it.
     */
    private val unreadStoriesCount = MutableStateFlow(0)

    override suspend fun getPopupStories(place: Story.PopupPlace) =
        getAllStories().filter { it.popupPlace == place }

    override suspend fun getFavoriteStories(place: Story.Place) =
        getAllStories(place).filter { it.params.stayInFeed && it.favorite }
            .sortByViewDate(place)

    override suspend fun getFeedStories(place: Story.Place): List<Story> =
        getAllStories(place).filter { it.params.stayInFeed }.sortByViewDate(place)

    override suspend fun getStories(storyIds: List<StoryId>): List<Story> {
        val stories = getAllStories()
        // Keeps the order of storyIds, drops ids with no matching story and repeats duplicates.
        return storyIds.mapNotNull { id -> stories.firstOrNull { it.id == id } }
    }

    override suspend fun getStory(storyId: StoryId): Story? {
        return getAllStories().firstOrNull { it.id == storyId }
    }

    override val newsUnreadStoriesCount: Flow<Int> = unreadStoriesCount

    override suspend fun markViewed(story: Story) {
        val viewDate = clock.nowDateTime()

        // Guests record views only locally; the server is updated for signed-in accounts only.
        if (!accountProvider.isGuest) {
            markViewStoryRemote(story, viewDate)
        }
        storyViewStorage.markWatched(story, viewDate, isGuest = accountProvider.isGuest)
        store.updateStory(story.copy(viewDate = viewDate))
        updateNewsUnreadStoriesCount(store.getStories())
    }

    private suspend fun markViewStoryRemote(story: Story, date: DateTime) {
        converter.convertResult<Any>(api.saveStory(story.id.id, StoryRequest(date.toString(), story.favorite, story.liked)))
    }

    override suspend fun updateStory(story: Story) {
        // Sends a null date, unlike markViewed, which sends the view time.
        converter.convertResult<Any>(api.saveStory(story.id.id, StoryRequest(null, story.favorite, story.liked)))
        store.updateStory(story)
    }

    override suspend fun getSpecialStories(storiesId: List<StoryId>): List<Story> {
        // Default joinToString separator, so ids 3 and 7 are sent as "3, 7".
        return converter.safeConvertList(api.getStories(storyIds = storiesId.joinToString { it.id.toString() }))
    }

    // Unviewed first, then by position in the place, then by id descending.
    private fun List<Story>.sortByViewDate(place: Story.Place): List<Story> =
        sortedWith(compareBy<Story> { it.isViewed }.thenBy { it.getOrder(place) }.thenByDescending { it.id.id })

    /**
     * Stories with no entry for the place sort as position 0.
     */
    private fun Story.getOrder(place: Story.Place): Int =
        places.firstOrNull { it.first == place }?.second ?: 0

    private fun updateNewsUnreadStoriesCount(stories: List<Story>) {
        unreadStoriesCount.value = stories.count { story ->
            story.places.any { it.first == Story.Place.NEWS } && !story.isViewed && story.params.stayInFeed
        }
    }

    private suspend fun getAllStories(place: Story.Place? = null): List<Story> {
        val storedStories = store.getStories()
        // An empty store triggers a remote fetch, so an empty remote result is fetched again on
        // every call.
        val stories = storedStories.ifEmpty {
            val allStories = getAllRemoteStories()
            store.setStories(allStories)
            allStories
        }
        // The unread count is computed before the place filter, so it always covers every stored
        // story, not just the requested place.
        return storyViewStorage.updateWatchState(stories, isGuest = accountProvider.isGuest)
            .apply { updateNewsUnreadStoriesCount(this) }
            .filter { place == null || it.places.any { p -> p.first == place } }
    }

    private suspend fun getAllRemoteStories() =
        callCache.storiesCallCache.joinPreviousOrRun {
            converter.safeConvertList(api.getStories())
        }
}
