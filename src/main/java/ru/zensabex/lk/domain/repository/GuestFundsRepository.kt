/*
 * Fetches paged fund managements for a fund id, starting from a date, with a given page size and
 * page number.
 */
package ru.zensabex.lk.domain.repository

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.product.ProductManagements

interface GuestFundsRepository {
    suspend fun getFundFundManagements(
        id: Long,
        from: LocalDate,
        pageSize: Int,
        pageNumber: Int
    ): ProductManagements
}
