/*
 * Serializable page of offer content plus totalCount and totalPages, both held as Double.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersGroupsOpenDto(
    val content: List<AlfaWealthOffersContentOpenDto>,
    val totalCount: Double,
    val totalPages: Double,
)
