/*
 * Serializable description entry holding an image code, text, title and disclaimer, each nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductDescriptionsOpenDto(
    val imageCode: String?,
    val text: String?,
    val title: String?,
    val disclaimer: String?,
)
