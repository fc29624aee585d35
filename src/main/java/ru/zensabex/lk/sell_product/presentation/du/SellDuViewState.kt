/*
 * Immutable screen state for selling a DU product; the flags below are computed once when an
 * instance is built, so changing the tab or amount means making a new copy.
 */
package ru.zensabex.lk.sell_product.presentation.du

import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.payment.Money

data class SellDuViewState(
  val shortProduct: ShortClientProduct,
  val tariffs: ProductTariffs.DuTariffs?,
  val fullBalance: Money,
  val saleCondition: String?,
  val daysUntilOutput: Int,
  val isPartAvailable: Boolean,
  val selectedTab: SellDuTabs,
  val selectedAmount: Double,
  val partBalance: Money,
  val shakeError: Int? = null
) {

  val title: String = shortProduct.displayName

  val isPart: Boolean = isPartAvailable && selectedTab == SellDuTabs.PART
  val isPartValid: Boolean = isPart && selectedAmount > 0 && selectedAmount <= partBalance.amount
  /**
   * An amount of 1500 against a part balance of 1000 shows the error, while 0 shows no error but
   * still is not valid.
   */
  val showPartError: Boolean = isPart && selectedAmount > partBalance.amount
}
