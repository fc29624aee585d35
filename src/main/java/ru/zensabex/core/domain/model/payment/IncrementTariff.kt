/*
 * Holds a commission value with the minimum and optional maximum amount it applies to.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

data class IncrementTariff(
    val description: String?,
    val commissionValue: Double,
    val minApplicableAmount: Double,
    val maxApplicableAmount: Double?
): Serializable
