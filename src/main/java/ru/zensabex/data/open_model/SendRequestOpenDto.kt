/*
 * Serializable payload of partner, event and offer id lists, each nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class SendRequestOpenDto(
    val partnerIds: List<Long>?,
    val eventIds: List<Long>?,
    val offerIds: List<Long>?,
)
