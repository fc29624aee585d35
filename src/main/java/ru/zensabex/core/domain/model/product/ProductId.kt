/*
 * Pairs a numeric id with a ProductType and is built only by the companion factories; equality,
 * hashing and toString all use both id and type.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

class ProductId private constructor(val id: Long, val type: ProductType) : Serializable {
  /**
   * Any type other than Fund counts as a strategy, so exactly one of fundId and strategyId is
   * non-null.
   */
  val isStrategy = type != ProductType.Fund
  val isFund = type == ProductType.Fund
  val fundId = if (isFund) FundId(id) else null
  val strategyId = if (isStrategy) StrategyId(id) else null
  /**
   * Throws NullPointerException when the product is not a fund.
   */
  val requireFundId: FundId
    get() = fundId!!
  val requireStrategyId: StrategyId
    get() = strategyId!!

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProductId) return false

    if (id != other.id) return false
    if (type != other.type) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + type.hashCode()
    return result
  }

  override fun toString(): String {
    return "${type.name}: $id"
  }

  companion object {
    fun fund(id: FundId) = ProductId(id.value, ProductType.Fund)
    fun strategy(id: StrategyId) = ProductId(id.value, ProductType.Du)
  }
}
