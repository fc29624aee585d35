/*
 * Serializable contract record with a nullable activation flag, code, description and trace id.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ContractInfoResponseOpenDto(
    val contractId: Long,
    val activate: Boolean?,
    val code: String?,
    val description: String?,
    val traceId: String?
)
