/*
 * Holds one subscription record for kotlinx serialization, with its tariff and optional documents.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Dates stay as unparsed strings; the trial end, stop date and documents may be null.
 */
@Serializable
class SubscriptionOpenDto(
    val id: Long,
    val serviceId: Long,
    val firstUsage: String,

    val tariff: Tariff1OpenDto,

    val trialPeriodEnd: String?,
    val stopDate: String?,

    val documents: List<DocumentOpenDto>?
)
