/*
 * Serializable contract data; tariff, activation and subscription values may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ContractInfoOpenDto(
    val contractId: Long,
    val tariffId: Long?,
    val activate: Boolean?,
    val subscriptionId: Long?
)
