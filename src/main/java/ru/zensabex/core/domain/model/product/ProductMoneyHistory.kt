/*
 * Holds money items and derives totals, emptiness and the final net asset value once, at
 * construction.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

import ru.zensabex.core.domain.payment.sum

data class ProductMoneyHistory(
  val items: List<ProductMoneyItem>,
) : Serializable {
  val inputSum = items.map { it.inputSum }.sum
  val outputSum = items.map { it.outputSum }.sum
  val isNotEmpty = items.isNotEmpty()

  /**
   * Null when items is empty or the last item has no indicators.
   */
  val endMoney =
    items
      .lastOrNull()
      ?.indicators
      ?.netAssetValue

  val hasRevenueNetAssetValue = items.any { it.revenueNetAssetValue != null }
}

/**
 * Lets a null history count as empty.
 */
fun ProductMoneyHistory?.isNotEmpty(): Boolean = this != null && this.items.isNotEmpty()
