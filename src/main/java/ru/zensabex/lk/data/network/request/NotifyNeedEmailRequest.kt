/*
 * Builds a serializable request from a Proposal, copying its proposal id string, headline and
 * preview into the proposalId, headline and preview JSON fields.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.Proposal

@Serializable
class NotifyNeedEmailRequest(
    @SerialName("proposalId") val proposalId: String,
    @SerialName("headline") val headline: String,
    @SerialName("preview") val preview: String
) {
    constructor(proposal: Proposal) : this(
        proposal.proposalId.id,
        proposal.headline,
        proposal.preview
    )
}
