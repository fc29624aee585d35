/*
 * Serializable outcome of product selection, whose one case carries the chosen product id.
 */
package ru.zensabex.lk.presentation.product

import java.io.Serializable

import ru.zensabex.core.domain.model.product.SpecProductId

sealed class ProductSelectResult : Serializable {
    class Product(val id: SpecProductId) : ProductSelectResult()
}
