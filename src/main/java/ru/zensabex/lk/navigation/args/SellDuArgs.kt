/*
 * Serializable arguments for selling a product with a chosen reason. The currency is fixed to RUB.
 * The product and contract ids are read from the private short product once, when the object is
 * constructed.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Currency

class SellDuArgs(
    private val shortProduct: ShortClientProduct,
    val selectedReason: String
) : Serializable {

    val currency: Currency = Currency.RUB

    val productId: ProductId = shortProduct.productId

    val contractId = shortProduct.specProductId.requireContractId
}
