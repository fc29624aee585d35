/*
 * Fetches pages of fund management data for guests and keeps each converted page in a shared
 * key-value store. A cached hit returns before any request is made. On a miss the page is
 * requested, converted and stored for later calls.
 */
package ru.zensabex.lk.data.repository

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductManagements
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.network.FundApi
import ru.zensabex.lk.domain.repository.GuestFundsRepository

internal class GuestFundsRepositoryImpl(
    private val converter: ResponseConverter,
    private val fundApi: FundApi,
    private val store: SimpleStore
) : GuestFundsRepository {

    /**
     * Prefixes every key so these entries stay apart from other users of the same store.
     */
    private val prefix = "guest_funds_repo"

    override suspend fun getFundFundManagements(
        id: Long,
        from: LocalDate,
        pageSize: Int,
        pageNumber: Int
    ): ProductManagements {
        // The key joins id, start date, page size and page number, so each page of each fund is
        // cached separately.
        val cacheKey = prefix + "getFundFundManagements" +
                "${id}_${from}_${pageSize}_${pageNumber}"
        (store.get(cacheKey) as? ProductManagements)?.let { return it }

        return fundApi.getFundManagement(
            fundId = id,
            pageNumber = pageNumber,
            pageSize = pageSize,
            from = from.formatServerDate()
        ).let { converter.convert<ProductManagements>(it) }
            .also { store.set(cacheKey, it) }
    }
}
