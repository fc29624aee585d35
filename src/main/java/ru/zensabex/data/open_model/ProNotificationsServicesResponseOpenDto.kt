/*
 * Serializable service record with a subscription flag; sysName, trialPeriod and tariffs are
 * nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ProNotificationsServicesResponseOpenDto(
    val serviceId: Long,
    val name: String,
    val subscribed: Boolean,
    val sysName: String?,
    val trialPeriod: String?,
    val tariffs: List<Tariff1OpenDto>?
)
