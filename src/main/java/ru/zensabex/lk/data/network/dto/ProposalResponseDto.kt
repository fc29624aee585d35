/*
 * Unwraps a proposals response into a pair of domain lists. Regular proposals come from the
 * "Proposals" key and additional proposals from a key named after the property.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.proposal.AdditionalProposalDto
import ru.zensabex.lk.data.network.dto.proposal.ProposalDto
import ru.zensabex.lk.domain.model.AdditionalProposal

@Serializable
class ProposalResponseDto(

    @SerialName("Proposals")
    val proposals: List<ProposalDto>? = null,
    val additionalProposals: List<AdditionalProposalDto>? = null,
) : Dto<Pair<List<Proposal>, List<AdditionalProposal>>> {

    override fun convert(): Pair<List<Proposal>, List<AdditionalProposal>> {
        // Each nullable list goes through safeConvertList on its own, and the pair keeps a fixed
        // order: proposals first, additional second.
        val proposals = proposals.safeConvertList()
        val additionalProposals = additionalProposals.safeConvertList()
        return Pair(proposals, additionalProposals)
    }
}
