/*
 * Decides whether the NDFL report is offered: the NDFL_REPORT toggle must be on, and the clock's
 * year must differ from the user's investment start year.
 */
package ru.zensabex.feature.reports.domain

import javax.inject.Inject
import ru.zensabex.core.Clock
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetNdflReportsAvailable @Inject constructor(
    private val toggler: FeatureToggler,
    private val specialConfigRepository: SpecialConfigRepository,
    private val clock: Clock,
) {

    suspend operator fun invoke(): Boolean {
        if (!toggler.isEnabled(Feature.NDFL_REPORT)) return false

        val currentYear = clock.nowLocalDate().year

        val startInvestmentYear = specialConfigRepository.getUserPeriod().startInvestment.year

        // A start year equal to the clock's year gives false; any other year, earlier or later,
        // gives true.
        return currentYear != startInvestmentYear
    }
}
