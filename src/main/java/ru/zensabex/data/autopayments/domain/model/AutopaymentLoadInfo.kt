/*
 * Serializable load data for one product: total and minimum replenishment amounts, an optional
 * contract number and a weight.
 */
package ru.zensabex.data.autopayments.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.payment.Money

data class AutopaymentLoadInfo(
    val shortProduct: ShortClientProduct,
    val totalAmount: Money,
    val replenishMinAmount: Money,
    val contractNumber: String?,
    val weight: Double
) : Serializable {

    /**
     * Declared in the body and set once at construction, so name and id stay out of equals,
     * hashCode, toString and copy parameters.
     */
    val name = shortProduct.displayName
    val id = shortProduct.specProductId
}
