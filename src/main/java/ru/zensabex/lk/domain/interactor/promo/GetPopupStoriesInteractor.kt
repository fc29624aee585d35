/*
 * Supplies the ids of popup stories for a given place, gated by a build flag.
 */
package ru.zensabex.lk.domain.interactor.promo

import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.domain.repository.StoriesRepository

class GetPopupStoriesInteractor(
    private val storiesRepository: StoriesRepository
) {

    suspend operator fun invoke(place: Story.PopupPlace): List<StoryId>? {
        // When the flag is off, the repository is not called at all.
        if (!BuildInfo.showAnnoyingPromo) return null
        return storiesRepository
            .getPopupStories(place)
            .map { it.id }
            .takeIf { it.isNotEmpty() }
    }
}
