/*
 * Wraps a proposal id string and marks it as a main or an additional proposal. It is Serializable
 * for MotivationPromo.
 */
package ru.zensabex.lk.presentation.promo

import java.io.Serializable

sealed class PromoProposalId(val proposalId: String) : Serializable {

    class MainProposal(proposalId: String) : PromoProposalId(proposalId)

    class AdditionalProposal(proposalId: String) : PromoProposalId(proposalId)

}
