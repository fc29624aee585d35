/*
 * Holds the data for the product details header: the client product, its currency, chart filter
 * states, an optional news banner, net asset value and a default chart tab flag.
 */
package ru.zensabex.lk.domain.interactor.product

import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.charts_common.presentation.filter.NewHistoryDays

class ProductDetailsHeaderInfo(
    val productInfo: ClientProductInfo,
    val currency: String,
    val yourMoneyFilterState: NewHistoryDays?,
    val productFilterState: NewHistoryDays?,
    val newsBanner: BubbleNewsBanner?,
    val netAssetValue: Money,
    val chartDefaultTabDynamic: Boolean
) {
    /**
     * Read from productInfo once, when the object is built.
     */
    val type: EnlargedType = productInfo.type
}
