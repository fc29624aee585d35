/*
 * Serializable record pairing a currency string with a flag for whether output is available in it.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DashboardCurrencyOutputOpenDto(
    val availableForOutput: Boolean,
    val currency: String
)
