/*
 * Collects product-sale details into a state object, and an extension turns them into a string map
 * of analytics parameters that leaves out any optional field that is null.
 */
package ru.zensabex.lk.sell_product.analytics

import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.data.analytics.transport.getAnalyticsId

data class ProductSaleAnalyticsState(
    val productName: String = "",
    val type: ProductType = ProductType.Du,
    val amount: Double? = null,
    val currency: Currency? = null,
    val isFullSum: Boolean? = null,
    val bankName: String? = null,
    val accountAb: Boolean = false,
)

fun ProductSaleAnalyticsState.toParams(): Map<String, String> {
    // "af_part" is 0 for a full-sum sale and 1 for a partial one
    val part = when (isFullSum) {
        true -> 0
        false -> 1
        null -> null
    }

    /**
     * The three product keys are always written, even when productName is empty, while the keys
     * below appear only for non-null values.
     */
    return buildMap {
        put("af_content_id", productName)
        put("af_product_name", productName)
        put("af_product_type", type.getAnalyticsId())

        // Example: isFullSum false and amount 1500.0 add af_part "1" and af_sum "1500.0".
        part?.run { put("af_part", toString()) }
        bankName?.run { put("af_bank", this) }
        amount?.run { put("af_sum", toString()) }
        currency?.run { put("af_currency", code) }
    }
}
