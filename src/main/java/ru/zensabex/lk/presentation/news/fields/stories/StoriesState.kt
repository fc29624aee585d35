/*
 * Describes the stories strip: Loading carries firstLoad, true by default, while Show holds the
 * stories and guest flag and always has firstLoad false.
 */
package ru.zensabex.lk.presentation.news.fields.stories

import ru.zensabex.core.domain.model.stories.Story

sealed class StoriesState(
    open val firstLoad: Boolean
) {

    class Loading(
        firstLoad: Boolean = true
    ) : StoriesState(firstLoad = firstLoad)

    data class Show(
        val stories: List<Story>,
        val isGuest: Boolean = false
    ) : StoriesState(firstLoad = false)
}
