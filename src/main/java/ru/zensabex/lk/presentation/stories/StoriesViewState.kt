/*
 * Holds the stories on screen and the index of the one now shown.
 */
package ru.zensabex.lk.presentation.stories

import ru.zensabex.core.domain.model.stories.Story

data class StoriesViewState(
    val items: List<Story>,
    val activeStoryPosition: Int
)
