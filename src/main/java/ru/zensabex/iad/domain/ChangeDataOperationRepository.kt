/*
 * Declares a suspend Boolean check for a from–to LocalDate range.
 */
package ru.zensabex.iad.domain

import org.joda.time.LocalDate

interface ChangeDataOperationRepository {
    suspend fun getChangeDataOperation(from: LocalDate, to: LocalDate): Boolean
}
