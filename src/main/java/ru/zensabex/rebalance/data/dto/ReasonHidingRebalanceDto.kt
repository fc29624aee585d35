/*
 * Deserializes one reason for hiding a rebalance and converts it to the domain model.
 */
package ru.zensabex.rebalance.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.rebalance.domain.model.ReasonHidingRebalance

/**
 * Fields default to null so absent JSON keys still deserialize; convert then rejects any missing
 * field via getNotNull.
 */
@Serializable
class ReasonHidingRebalanceDto : Dto<ReasonHidingRebalance> {
  private var sysName: String? = null
  private var name: String? = null
  private var commenting: Boolean? = null

  override fun convert(): ReasonHidingRebalance = ReasonHidingRebalance(
    getNotNull(sysName, "ReasonHidingRebalanceDto", "sysName"),
    getNotNull(name, "ReasonHidingRebalanceDto", "name"),
    getNotNull(commenting, "ReasonHidingRebalanceDto", "commenting")
  )
}
