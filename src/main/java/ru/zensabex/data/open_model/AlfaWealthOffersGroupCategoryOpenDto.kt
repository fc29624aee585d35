/*
 * Serializable id-and-name pair for an offers group category, read from the JSON keys id and name.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersGroupCategoryOpenDto(
    @SerialName("id")
    val id: Long,
    @SerialName("name")
    val name: String,
)
