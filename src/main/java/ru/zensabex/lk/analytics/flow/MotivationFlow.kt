/*
 * Sends analytics events when a proposal is viewed, declined or accepted. Each event passes vararg
 * pairs to the transport, and all three put the proposal id under af_content_id.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class MotivationFlow(private val transport: AnalyticsTransport) {

    fun showProposalDetail(proposalId: String) {
        transport.send(
            "af_cabinet_motivation_screen",
            "af_content_id" to proposalId
        )
    }

    /**
     * af_screen is 1 when the decline came from the full motivation screen, otherwise 0.
     */
    fun onProposalDecline(proposalId: String, isFullMotivation: Boolean) {
        transport.send(
            "af_cabinet_motivation_decline",
            "af_content_id" to proposalId,
            "af_screen" to if (isFullMotivation) "1" else "0"
        )
    }

    fun onProposalAccept(proposal: Proposal) {
        transport.send(
            "af_cabinet_motivation_accept",
            "af_content_id" to proposal.proposalId.id,
            "af_content_name" to proposal.headline
        )
    }
}
