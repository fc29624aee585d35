/*
 * Tells the product manager screen where it was opened from: by an ad product id or by a spec
 * product id, kept Serializable.
 */
package ru.zensabex.lk.presentation.product_manager

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.SpecProductId

sealed class ProductManagerArgs : Serializable {
    class AdsProduct(val productId: ProductId) : ProductManagerArgs()
    class ClientProduct(val specProductId: SpecProductId) : ProductManagerArgs()
}
