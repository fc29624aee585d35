/*
 * States of a single-story screen: Loading while a story's first file is pending, Show for a given
 * slide, both exposing that file's background gradient and image.
 */
package ru.zensabex.lk.presentation.stories.single

import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryFile

sealed class StoryViewState(file: StoryFile) {

    val gradient: Gradient = file.gradientBg
    val imageBg = file.imageBg

    data class Show(
        val story: Story,
        val file: StoryFile,
        val url: String,
        val currentSlide: Int = 0,
        val actionDisabledFileIds: Set<Long> = emptySet(),
    ) : StoryViewState(file) {

        /**
         * Computed once in the constructor, so a copy with a different file or set gets a fresh
         * value.
         */
        val isActionDisabled: Boolean = actionDisabledFileIds.contains(file.id)

        /**
         * With three files lastIndex is 2, so slide 2 or beyond counts as the last one.
         */
        val isLastSlide: Boolean
            get() = currentSlide >= story.files.lastIndex
    }

    /**
     * The story must have at least one file, since first() throws on an empty list.
     */
    class Loading(
        story: Story,
    ) : StoryViewState(story.files.first())
}
