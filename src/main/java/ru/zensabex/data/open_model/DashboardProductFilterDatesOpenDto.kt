/*
 * Carries nullable from and to date strings through kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductFilterDatesOpenDto(
  val from: String?,
  val to: String?,
)
