/*
 * Feeds Paging with pages of one product's history. Each load asks
 * GetClientProductHistoryPageUseCase for a page by number and size and turns the reply into keys
 * for its neighbours.
 */
package ru.zensabex.lk.presentation.details.submodels

import androidx.paging.PagingSource
import androidx.paging.PagingState
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.lk.history.domain.model.PortfolioHistory

/**
 * Key under which the selected period ([ru.zensabex.core.domain.model.date.DatePeriod.toString])
 * is saved.
 */
const val PERIOD_KEY = "period"

/**
 * Pages the product's history for one period, from [FIRST_PAGE].
 */
internal class ClientProductHistoryPagerSourceV3(
    private val getClientProductHistoryPageUseCase: GetClientProductHistoryPageUseCase,
    private val productId: SpecProductId,
    private val period: String?
) : PagingSource<Int, PortfolioHistory>() {

    /**
     * A null key, as on the first load, means FIRST_PAGE. For any other page n, prevKey is n - 1,
     * and nextKey is n + 1 unless the reply says isLast. Any thrown error becomes
     * LoadResult.Error.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PortfolioHistory> {
        val pageNumber = params.key ?: FIRST_PAGE
        return runCatching { getClientProductHistoryPageUseCase(productId, period, params.loadSize, pageNumber) }
            .fold(
                onSuccess = {
                    LoadResult.Page(
                        data = it.operations,
                        prevKey = if (pageNumber == FIRST_PAGE) null else pageNumber - 1,
                        nextKey = if (it.isLast) null else pageNumber + 1
                    )
                },
                onFailure = { LoadResult.Error(it) }
            )
    }

    /**
     * No anchor tracking: a refresh reloads from the pager's initial key instead of the visible
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, PortfolioHistory>): Int? = null
}
