/*
 * One page of ProductManagement entries, with paging counters.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

data class ProductManagements(
  val totalPages: Int,
  val pageNumber: Int,
  val pageSize: Int,
  val pages: List<ProductManagement>,
) : Serializable {
  /**
   * Treats pageNumber as zero-based: page 2 of 3 is the last page.
   */
  val isLastPage = pageNumber + 1 >= totalPages
}
