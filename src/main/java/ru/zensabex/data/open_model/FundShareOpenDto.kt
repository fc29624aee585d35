/*
 * Serializable pair of a Double value and a date kept as an unparsed String.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class FundShareOpenDto(
    val value: Double,
    val date: String
)
