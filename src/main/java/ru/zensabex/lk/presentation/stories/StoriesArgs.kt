/*
 * Arguments for opening the stories screen, in three serializable variants: a feed starting at a
 * given story and place, a custom list of story ids, or the favorites of a place.
 */
package ru.zensabex.lk.presentation.stories

import java.io.Serializable

import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryId

sealed class StoriesArgs(
    val id: StoryId? = null,
    val storyPlace: Story.Place?,
) : Serializable {

    fun isFavorites() = this is Favorites

    class Feed(
        val storyId: StoryId,
        val place: Story.Place,
    ) : StoriesArgs(storyId, place)

    class CustomFeed(
        val storiesIds: List<StoryId>,
    ) : StoriesArgs(storiesIds.first(), null) {

        constructor(id: StoryId) : this(listOf(id))
    }

    class Favorites(
        val place: Story.Place,
    ) : StoriesArgs(null, place)
}
