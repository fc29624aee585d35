/*
 * Holds the fund operations list's display state: loading, hidden, or loaded data with paging
 * flags, plus a shared page size.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.management

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.product.ProductManagement

sealed class FundControlsState {

    object Loading : FundControlsState()

    object Hidden : FundControlsState()

    data class Data(
        val pageNumber: Int = 0,
        val lastPageLoading: Boolean = false,
        val isLastPage: Boolean,
        val allOperations: List<ProductManagement>
    ) : FundControlsState() {
        /**
         * Computed once at construction with groupBy, which keeps first-seen date order and item
         * order, so operations dated A, B, A give {A: [first, third], B: [second]}.
         */
        val mappedOperations: Map<LocalDate, List<ProductManagement>> =
            allOperations.groupBy(ProductManagement::changeDate)
    }

    companion object {
        const val pageSize = 30
    }

}
