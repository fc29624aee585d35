/*
 * Serializable holder for a product's long and short description and ad block, each nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductAdInfoOpenDto(
    val description: String?,
    val shortDescription: String?,
    val adBlock: DashboardProductAdBlockOpenDto?,
)
