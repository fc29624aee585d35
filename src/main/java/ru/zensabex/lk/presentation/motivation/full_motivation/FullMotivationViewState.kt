/*
 * Holds a proposal for display either with an HTML body, or as plain text before a video plus
 * optional text after it.
 */
package ru.zensabex.lk.presentation.motivation.full_motivation

import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.Proposal

sealed class FullMotivationViewState(
    val proposal: Proposal
) {
    class HtmlProposalState(proposal: Proposal, val body: BodyHtml) : FullMotivationViewState(proposal)
    class PlainTextProposalState(
        proposal: Proposal,
        val beforeVideoText: String,
        val afterVideoText: String?
    ) : FullMotivationViewState(proposal)
}
