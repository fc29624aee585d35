/*
 * Serializable currency record holding name, code and symbol as plain strings.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class CurrencyOpenDto(
    val name: String,
    val code: String,
    val symbol: String,
)
