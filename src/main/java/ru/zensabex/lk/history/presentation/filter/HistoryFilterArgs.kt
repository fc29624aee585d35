/*
 * Serializable filter arguments: the whole history, or one client product whose spec id narrows
 * the filter.
 */
package ru.zensabex.lk.history.presentation.filter

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.SpecProductId

sealed class HistoryFilterArgs : Serializable {

    /**
     * Null for Main, and for ProductDetails it is the wrapped product's specProductId.
     */
    val specProductId: SpecProductId? get() {
        return (this as? ProductDetails)?.product?.specProductId
    }

    object Main : HistoryFilterArgs()

    class ProductDetails(
        val product: ShortClientProduct
    ) : HistoryFilterArgs()

}
