/*
 * Wraps another StoryListener and forwards every call to it except onComplete. That call goes only
 * to the given lambda, so the wrapped listener's onComplete is never reached.
 */
package ru.zensabex.lk.presentation.stories.single

import ru.zensabex.core.domain.model.stories.Story

internal class OnCompleteStoryListener(
    private val listener: StoryListener,
    private val onComplete: ((Boolean) -> Unit),
) : StoryListener {
    override fun openWebView(url: String, externalBrowser: Boolean) {
        listener.openWebView(url, externalBrowser)
    }

    override fun onComplete(onLastSlide: Boolean) {
        onComplete.invoke(onLastSlide)
    }

    override fun onClose() {
        listener.onClose()
    }

    override fun onFavorite(story: Story, isFavorite: Boolean) {
        listener.onFavorite(story, isFavorite)
    }

    override fun onLike(story: Story, isLiked: Boolean?) {
        listener.onLike(story, isLiked)
    }
}
