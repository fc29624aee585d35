/*
 * Holds a tariff's nullable fields so kotlinx.serialization can encode and decode them together.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class TariffOpenDto(
    val tariffMf: String?,
    val tariffMfCommission: Double?,
    val blocked: Boolean?,
    val landCommissions: Boolean?,
)
