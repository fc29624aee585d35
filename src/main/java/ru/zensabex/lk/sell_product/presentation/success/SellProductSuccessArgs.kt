/*
 * These are the Serializable arguments for the two sale-success screens. Each subtype carries the
 * sold product and the details its view shows.
 */
package ru.zensabex.lk.sell_product.presentation.success

import java.io.Serializable
import ru.zensabex.core.domain.model.client_operations.ContractSource
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.payment.Money

/**
 * The parent type holds the product that both views show in their first row.
 */
sealed class SellProductSuccessArgs(
    val product: ShortClientProduct
) : Serializable {
    
    class SellFund(
        product: ShortClientProduct,
        val piesCount: Double,
        val price: Money
    ) : SellProductSuccessArgs(product)

    /**
     * The product is taken from source.product, so it always matches the contract whose figures
     * are shown.
     */
    class SellDu(
        val source: ContractSource
    ) : SellProductSuccessArgs(source.product)
}
