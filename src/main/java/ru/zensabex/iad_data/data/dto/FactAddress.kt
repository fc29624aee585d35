/*
 * Serializable address of nine string fields, from country down to flat; none is nullable or
 * defaulted, so decoding input that lacks any key fails.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

@Serializable
class FactAddress(
    val country: String,
    val postalCode: String,
    val region: String,
    val area: String,
    val city: String,
    val settlement: String,
    val street: String,
    val house: String,
    val flat: String
)
