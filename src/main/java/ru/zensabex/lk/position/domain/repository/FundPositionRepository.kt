/*
 * Declares one suspending fetch of fund positions for an id, with a nullable `to` date.
 */
package ru.zensabex.lk.position.domain.repository

import org.joda.time.LocalDate
import ru.zensabex.lk.position.domain.model.fund_positions.FundPositions

interface FundPositionRepository {
    suspend fun getFundPositions(id: Long, to: LocalDate?): FundPositions
}
