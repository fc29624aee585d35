/*
 * Serializable page of partner entries, paired with a total count held as a Double.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthPartnersOpenDto(

    val totalCount: Double,

    val content: List<AlfaWealthPartnerOpenDto>
)
