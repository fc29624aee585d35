/*
 * Loads one IPO by id and returns a copy with untilExpire set to the period from the clock's
 * current local date-time to its expire date, or null when it has no expire date.
 */
package ru.zensabex.ipo.domain.interactor

import org.joda.time.Period

import ru.zensabex.core.Clock
import ru.zensabex.ipo.domain.model.IpoInfo
import ru.zensabex.ipo.domain.repository.IpoRepository

class GetIpoByIdInteractor(
    private val ipoRepository: IpoRepository,
    private val realtimeClock: Clock,
) {

    suspend operator fun invoke(id: Long): IpoInfo {
        return ipoRepository
            .getIpoById(id)
            .let {
                val period = it.expireDate?.let { date ->
                    Period(realtimeClock.nowLocalDateTime(), date)
                }

                return@let it.copy(untilExpire = period)
            }
    }
}
