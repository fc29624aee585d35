/*
 * Wraps a client product as a serializable navigation argument and derives its display name,
 * product id and fund id upfront.
 */
package ru.zensabex.lk.presale.presentation.reasons

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.SpecProductId

class SelectReasonArgs(val shortProduct: ShortClientProduct) : Serializable {

    val productName = shortProduct.displayName
    val specProductId: SpecProductId = shortProduct.specProductId
    /**
     * Derived once at construction through specProductId, so it is resolved when the args object
     * is built, not on later access.
     */
    val fundId = specProductId.requireFundId

}
