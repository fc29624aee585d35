/*
 * Sale confirmation for a contract-based product, built from a short client product and a
 * currency.
 */
package ru.zensabex.lk.domain.model.client_operations.sale

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Currency

data class ContractConfirmation(
    private val shortClientProduct: ShortClientProduct,
    val currency: Currency
) : SaleConfirmation() {

    /**
     * Derived once at construction, outside the primary constructor, so equals, hashCode and copy
     * consider only shortClientProduct and currency.
     */
    val productId: ProductId = shortClientProduct.productId
    val contractId = shortClientProduct.specProductId.requireContractId

}
