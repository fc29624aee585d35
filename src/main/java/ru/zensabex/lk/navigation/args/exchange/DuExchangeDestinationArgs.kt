/*
 * Serializable payload carrying a client product and balance.
 */
package ru.zensabex.lk.navigation.args.exchange

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.payment.Money

data class DuExchangeDestinationArgs(
    val shortProduct: ShortClientProduct,
    val balance: Money,
) : Serializable {

    /**
     * Evaluated at construction; excluded from data-class equals and hashCode.
     */
    val contractId = shortProduct.specProductId.requireContractId
}
