/*
 * Serializable offers group widget carrying unseen and total offer counts, its offer list and an
 * optional description.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthOffersGroupWidgetOpenDto(
    val id: Long,
    val name: String,
    val notSeenOffersAmount: Long,
    val totalOffersAmount: Long,
    val offers: List<AlfaWealthOffersGroupWidgetOfferOpenDto>,
    val description: String?,
)
