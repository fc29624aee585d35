/*
 * Reads, sends and updates proposals by string id, including email notification and watch time,
 * and handles additional proposals, whose single lookup may return null.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.lk.domain.model.AdditionalProposal

interface ProposalRepository {
    suspend fun getProposal(id: String): Proposal

    suspend fun getProposals(): List<Proposal>

    suspend fun sendProposal(proposal: Proposal)

    /**
     * proposal accepts null.
     */
    suspend fun notifyByEmail(proposal: Proposal?)

    suspend fun setProposalWatchTime(id: String)

    suspend fun getAdditionalProposals(): List<AdditionalProposal>

    suspend fun getAdditionalProposal(id: String): AdditionalProposal?

    suspend fun markAdditionalProposalStoryViewed(id: Long)
}
