/*
 * Declares story access: updating a story, marking it viewed, and loading lists by place, popup
 * place or id list. A single story lookup may return null, and the unread news count is a Flow of
 * Int.
 */
package ru.zensabex.lk.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryId

interface StoriesRepository {

    suspend fun updateStory(story: Story)

    suspend fun markViewed(story: Story)

    suspend fun getFavoriteStories(place: Story.Place): List<Story>

    suspend fun getFeedStories(place: Story.Place): List<Story>

    /**
     * Popup stories take a Story.PopupPlace, not the Story.Place used by the favorite and feed
     * lists.
     */
    suspend fun getPopupStories(place: Story.PopupPlace): List<Story>

    suspend fun getSpecialStories(storiesId: List<StoryId>): List<Story>

    suspend fun getStories(storyIds: List<StoryId>): List<Story>

    suspend fun getStory(storyId: StoryId): Story?

    val newsUnreadStoriesCount: Flow<Int>
}
