/*
 * Returns the DFA showcase products paired with a timestamp, or null when the DFA_SHOWCASE toggle
 * is off. The timestamp takes the day from the filter's userPeriod.max and the time of day from
 * the clock.
 */
package ru.zensabex.lk.dfa.domain.interactor

import org.joda.time.LocalDateTime

import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseInfo
import ru.zensabex.lk.dfa.domain.repository.DfaRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetDfaShowcaseInteractor(
    private val dfaRepository: DfaRepository,
    private val filterRepository: FilterRepository,
    private val clock: Clock = RealtimeClock(),
    private val toggler: FeatureToggler,
) {
    suspend operator fun invoke(): Pair<DfaShowcaseInfo, LocalDateTime>? {
        if (!toggler.isEnabled(Feature.DFA_SHOWCASE)) {
            return null
        }

        val nowTime = clock.nowDateTime().toLocalTime()
        // With the clock at 14:30, the result is the max day of the period at 14:30.
        val time = filterRepository.getFilter().userPeriod.max.toLocalDateTime(nowTime)
        val products = dfaRepository.getDfaShowcaseProducts()
        return products to time
    }
}
