/*
 * Serializable model holding one cashback amount as a Long that accepts null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class YandexPromoOpenDto(
    val cashbackAmount: Long?,
)
