/*
 * Deserializes one rebalance product and converts it to the domain model, requiring every field.
 */
package ru.zensabex.rebalance.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertId
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.rebalance.domain.model.RebalanceProduct

@Serializable
class RebalanceProductDto : Dto<RebalanceProduct> {
  private var fundId: Long? = null
  private var strategyId: Long? = null
  private var description: String? = null
  private var additionDescription: String? = null
  private var amount: MoneyDto? = null

  /**
   * An id comes from fundId or strategyId through convertId; if none results, convertError fails
   * the conversion. Amount is converted first, so a null MoneyDto reaches getNotNull as null.
   */
  override fun convert(): RebalanceProduct = RebalanceProduct(
    convertId(fundId, strategyId) ?: convertError("empty fundId/strategyId"),
    getNotNull(description, "RebalanceProductDto", "description"),
    getNotNull(additionDescription, "RebalanceProductDto", "additionDescription"),
    getNotNull(amount?.convert(), "RebalanceProductDto", "amount")
  )
}
