/*
 * Holds a product ad block for kotlinx.serialization: a title, its product description entries,
 * and a nullable Long id.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductAdBlockOpenDto(
    val blockTitle: String,
    val descriptions: List<DashboardProductDescriptionsOpenDto>,
    val id: Long?
)
