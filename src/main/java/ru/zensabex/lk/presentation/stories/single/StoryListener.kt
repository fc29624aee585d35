/*
 * Callbacks a story page uses to report completion, closing, link opening, favoriting and a
 * three-state like, where null means neither.
 */
package ru.zensabex.lk.presentation.stories.single

import ru.zensabex.core.domain.model.stories.Story

interface StoryListener {
    fun onComplete(onLastSlide: Boolean)
    fun openWebView(url: String, externalBrowser: Boolean = false)
    fun onClose()
    fun onLike(story: Story, isLiked: Boolean?)
    fun onFavorite(story: Story, isFavorite: Boolean)
}
