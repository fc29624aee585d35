/*
 * Serializable chart state for a showcase product: optional history and filter, plus the required
 * ads product.
 */
package ru.zensabex.lk.domain.model.showcase

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductQuotationHistory
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays

data class ShowcaseChartData(
    val history: ProductQuotationHistory? = null,
    val filterState: NewHistoryDays? = null,
    val ads: ShortAdsProduct,
) : Serializable {
    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy parameters.
     */
    val currency = ads.currency
}
