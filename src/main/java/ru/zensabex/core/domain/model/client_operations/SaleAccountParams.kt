/*
 * Pairs a product with an account number and reads the fund id from the product once, when the
 * object is built.
 */
package ru.zensabex.core.domain.model.client_operations

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct

class SaleAccountParams(val product: ShortClientProduct, val accountNumber: String) : Serializable {
    val fundId = product.productId.requireFundId
}
