/*
 * Serializable carrier of five tariff strings, each paired with a nullable commission number, plus
 * blocked and landCommissions flags; every field accepts JSON null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so kotlinx.serialization requires every key when decoding unless the
 * Json configuration allows absent nullable fields.
 */
@Serializable
class StrategyTariffOpenDto(
    val tariffMf: String?,
    val tariffMf2: String?,
    val tariffSf: String?,
    val tariffUf: String?,
    val tariffRf: String?,
    val blocked: Boolean?,
    val tariffMfCommission: Double?,
    val tariffMf2Commission: Double?,
    val tariffSfCommission: Double?,
    val tariffUfCommission: Double?,
    val tariffRfCommission: Double?,
    val landCommissions: Boolean?,
)
