/*
 * Picks the content for one slot, a wealth banner when one is returned for the WEALTH position and
 * product ideas otherwise.
 */
package ru.zensabex.lk.domain.interactor.main_screen

import org.koin.java.KoinJavaComponent
import ru.zensabex.alfa_wealth.domain.GetAlfaWealthBannerInteractor
import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthOfferPosition
import ru.zensabex.core.domain.model.news.NewsZone
import ru.zensabex.core.domain.repository.NewsRepository

/**
 * Default arguments fetch both dependencies from Koin, so the Koin graph must be started before
 * this class is built without explicit arguments.
 */
class GetWealthOrIdeasInteractor(
    private val newsRepository: NewsRepository = KoinJavaComponent.get(NewsRepository::class.java),
    private val getAlfaWealthBannerInteractor: GetAlfaWealthBannerInteractor =
        KoinJavaComponent.get(GetAlfaWealthBannerInteractor::class.java)
) {

    suspend operator fun invoke(): DataWealthOrIdeas {
        // The banner is asked for first, so ideas are only requested when it returns null.
        val banner = getAlfaWealthBannerInteractor(AlfaWealthOfferPosition.WEALTH)
        return if (banner != null) {
            DataWealthOrIdeas.WealthData(banner)
        } else {
            // Ideas are requested for the AUTH news zone.
            val ideas = newsRepository.getProductIdeas(NewsZone.AUTH)
            DataWealthOrIdeas.IdeasData(ideas)
        }
    }
}
