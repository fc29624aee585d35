/*
 * Returns showcase collection news for the user's zone, newest publishDate first. Authorized
 * clients get AUTH_SHOWCASE and all others get UNAUTH, a zone choice based on UserContext rather
 * than on the guest flag.
 */
package ru.zensabex.lk.domain.interactor.showcase

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.lk.domain.UserContext

class GetShowcaseCollectionsInteractor(
  private val newsRepository: NewsRepository,
  private val userContext: UserContext
) {
  suspend operator fun invoke(): List<News> =
    newsRepository.getShowcaseCollectionsNews(
      zone = if (userContext.isAuthorizedClient) NewsZone.AUTH_SHOWCASE else NewsZone.UNAUTH
    ).sortedByDescending { it.publishDate }
}
