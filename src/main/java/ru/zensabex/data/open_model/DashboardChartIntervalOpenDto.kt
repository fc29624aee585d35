/*
 * Describes one named chart interval whose from and to bounds are kept as plain strings.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardChartIntervalOpenDto(
    val id: String,
    val from: String,
    val to: String,
    val name: String
)
