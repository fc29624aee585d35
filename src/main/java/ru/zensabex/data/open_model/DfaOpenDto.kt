/*
 * Serializable holder of title, icon, par value, currency, end date, nullable rate amount, and
 * separate general and iOS purchase links.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DfaOpenDto(
  val title: String,
  val icon: String,
  val buyPlacementOneLink: String,
  val dfaParValue: Double,
  val dfaEndDate: String,
  val dfaCurrency: String,
  val buyPlacementOneLinkIos: String,
  val dfaRateAmount: Double?,
)
