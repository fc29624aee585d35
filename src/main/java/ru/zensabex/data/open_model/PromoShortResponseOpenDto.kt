/*
 * Serializable wrapper that holds the list of promo summaries from a response.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class PromoShortResponseOpenDto(
    val promos: List<PromoShortOpenDto>,
)
