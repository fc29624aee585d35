/*
 * Pairs a client product with its allocation and exposes the product's id, display name and type
 * directly.
 */
package ru.zensabex.lk.history.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ShortClientProduct

data class AllocatedProduct(
  val shortClientProduct: ShortClientProduct,
  val allocation: Double,
) : Serializable {

  val specProductId = shortClientProduct.specProductId
  val name = shortClientProduct.displayName
  val type = shortClientProduct.type
}
