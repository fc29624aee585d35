/*
 * Loads product ideas for the zone that matches the user's authorization. Only items with a
 * preview image and either no position or the unauthenticated showcase position are kept.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.news.NewsPosition
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.domain.UserContext

class GetIdeasInteractor(
    private val newsRepository: NewsRepository,
    private val userContext: UserContext,
) {

    suspend operator fun invoke() = newsRepository.getProductIdeas(
        if (userContext.isAuthorizedClient) NewsZone.AUTH_SHOWCASE else NewsZone.UNAUTH,
    ).filter { news ->
        news.position.isShowcaseUnauthOrNull && news.images.hasPreview
    }

    /**
     * A missing position counts as a match, so ideas without any position pass the filter.
     */
    private val NewsPosition?.isShowcaseUnauthOrNull: Boolean
        get() = this == null || this == NewsPosition.SHOWCASE_UN_AUTH
}
