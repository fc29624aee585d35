/*
 * Builds the IPO block: when the IPO feature is enabled it loads IPO previews, stamps each with
 * the time left until its expire date, and pairs the non-empty list with the about info; otherwise
 * it returns null.
 */
package ru.zensabex.ipo.domain.interactor

import org.joda.time.Period

import ru.zensabex.core.Clock
import ru.zensabex.ipo.domain.model.IpoAboutInfo
import ru.zensabex.ipo.domain.model.IpoPreview
import ru.zensabex.ipo.domain.repository.IpoRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetIpoBlockInteractor(
    private val ipoRepository: IpoRepository,
    private val getIpoAboutInteractor: GetIpoAboutInteractor,
    private val featureToggler: FeatureToggler,
    private val realtimeClock: Clock,
) {

    suspend operator fun invoke(): Pair<IpoAboutInfo?, List<IpoPreview>>? {
        if (!featureToggler.isEnabled(Feature.IPO)) {
            return null
        }

        return ipoRepository
            .getIpoPreview()
            .map {
                val period = it.expireDate?.let { date ->
                    Period(realtimeClock.nowLocalDateTime(), date)
                }

                return@map it.copy(untilExpire = period)
            }
            .let { list ->
                if (list.isEmpty()) return@let null

                // About info is fetched only for a non-empty list and may itself be null, since
                // its interactor swallows any load failure.
                return@let getIpoAboutInteractor() to list
            }
    }
}
