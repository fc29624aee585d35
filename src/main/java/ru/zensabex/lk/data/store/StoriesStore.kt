/*
 * Contract for an in-memory story list, replaced whole or updated one story at a time.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.data.store.Store

interface StoriesStore : Store {
    fun getStories(): List<Story>
    fun setStories(items: List<Story>)
    fun updateStory(story: Story)
}
