/*
 * Builds the tab list for the news screen, adding the education tab only when courses can be
 * loaded.
 */
package ru.zensabex.lk.domain.interactor.news

import ru.zensabex.core.domain.model.news.NewsTabId
import ru.zensabex.lk.education.domain.interactor.GetAllCoursesInteractor
import org.koin.java.KoinJavaComponent

class GetNewsTabsInteractor(
    private val getAllCoursesInteractor: GetAllCoursesInteractor = KoinJavaComponent.get(
        GetAllCoursesInteractor::class.java
    )
) {

    suspend operator fun invoke(): List<NewsTabId> {
        // A thrown exception or a null course result both count as not loaded, which leaves NEWS
        // as the only tab.
        val isEducationLoaded = runCatching {
            getAllCoursesInteractor() != null
        }.getOrDefault(false)

        return listOfNotNull(
            NewsTabId.NEWS,
            NewsTabId.EDUCATION.takeIf { isEducationLoaded }
        )
    }

}
