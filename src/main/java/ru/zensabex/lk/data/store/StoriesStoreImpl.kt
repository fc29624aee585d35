/*
 * Holds stories in a copy-on-write list with every method synchronized on the instance, so the
 * find, remove and add steps in updateStory run without another method interleaving.
 */
package ru.zensabex.lk.data.store

import java.util.concurrent.CopyOnWriteArrayList
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.utils.replaceAllItems

class StoriesStoreImpl : StoriesStore {
    private val cachedStories = CopyOnWriteArrayList<Story>()

    @Synchronized
    override fun setStories(items: List<Story>) {
        cachedStories.replaceAllItems(items)
    }

    @Synchronized
    override fun getStories(): List<Story> {
        return cachedStories
    }

    @Synchronized
    override fun updateStory(story: Story) {
        // A matching story is removed and the new one appended, so it moves to the end, e.g. [a,
        // b, c] updating b gives [a, c, b]; an unknown id is only appended.
        val index = cachedStories.indexOfFirst { it.id == story.id }

        if (index != -1) {
            cachedStories.removeAt(index)
        }
        cachedStories.add(story)
    }

    @Synchronized
    override fun clear() {
        cachedStories.clear()
    }
}
