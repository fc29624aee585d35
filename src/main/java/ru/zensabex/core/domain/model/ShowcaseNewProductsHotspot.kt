/*
 * Serializable hotspot data holding a total count and product ids, defaulting to 0 and an empty
 * list.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ProductId

data class ShowcaseNewProductsHotspot(
    val total: Int = 0,
    val products: List<ProductId> = emptyList()
) : Serializable
