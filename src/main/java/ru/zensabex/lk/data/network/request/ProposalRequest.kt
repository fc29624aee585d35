/*
 * Serializable request body that carries a proposal's service, client, identifier, status and
 * creation date.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class ProposalRequest(
    val service: Int,
    val clientId: String,
    val proposalId: String,
    val status: Int,
    val creationDate: String,
)
