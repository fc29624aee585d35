package ru.zensabex.lk.sell_product.analytics

import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.payment.Currency

/**
 * Null fields mean unknown; toParams then leaves their keys out.
 */
data class ProductSaleAnalyticsState(
    val productName: String = "",
    val type: ProductType = ProductType.Du,
    val amount: Double? = null,
    val currency: Currency? = null,
    val isFullSum: Boolean? = null,
    val bankName: String? = null,
    val accountAb: Boolean = false,
)
