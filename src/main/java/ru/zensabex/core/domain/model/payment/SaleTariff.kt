package ru.zensabex.core.domain.model.payment

import java.io.Serializable

/**
 * Тариф продажи с комиссией
 */
data class SaleTariff(
    val description: String?,
    val commissionValue: Double,
    val minApplicableDays: Int,
    val maxApplicableDays: Int?,
) : Serializable
