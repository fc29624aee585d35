/*
 * Serializable FAQ entry whose title and id are non-null, while priority and text may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardProductFaqOpenDto(
    val title: String,
    val id: Long,
    val priority: Long?,
    val text: String?,
)
