/*
 * Chooses which motivation promo to show now, drawing from both main and additional proposals.
 * Each list is filtered to auto-notifying entries, ordered by priority, and searched for the first
 * entry that was never viewed or whose repeat interval in days has passed since its last recorded
 * view. The two picks are then compared by priority. View times come from the view storage and are
 * only read here.
 */
package ru.zensabex.lk.domain.interactor.promo

import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.utils.daysBetween
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.data.storage.MotivationViewStorage
import ru.zensabex.lk.domain.model.AdditionalProposal
import ru.zensabex.lk.domain.model.AdditionalProposalType
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.lk.presentation.promo.PromoProposalId

class MotivationPromoInteractor(
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl(),
    private val clock: Clock = RealtimeClock(),
    private val motivationViewStorage: MotivationViewStorage = MotivationViewStorage(),
) {

    suspend operator fun invoke(): PromoProposalId? {
        val nowDateTime = clock.nowDateTime()
        val proposals = proposalRepository.getProposals()
        val additionalProposals = proposalRepository.getAdditionalProposals()

        // First proposal never watched or whose notification period has elapsed
        val proposal = proposals
            .filter { it.showAutoNotification && it.autoNotification != null }
            .sortedBy { it.priority }
            .firstOrNull {
                // A missing frequency counts as zero, which blocks repeats, so such a proposal
                // qualifies only if it has never been viewed.
                val frequency = it.autoNotification?.frequency ?: 0
                val watchTime = motivationViewStorage.getWatchTime(it.proposalId) ?: return@firstOrNull true
                // Both times are reduced to dates, so the time of day is ignored; with frequency
                // 3, a proposal viewed three or more days ago qualifies again.
                val daysBetween = watchTime.toLocalDate().daysBetween(nowDateTime.toLocalDate())
                frequency != 0 && daysBetween >= frequency
            }

        val additionalProposal = additionalProposals
            .filter {
                it.type == AdditionalProposalType.NOTIFICATION && it.autoNotification != null
            }
            .sortedBy { it.priority }
            .firstOrNull {
                val frequency = it.autoNotification?.frequency ?: 0
                val watchTime = motivationViewStorage.getWatchTime(it.id)
                    ?: return@firstOrNull true
                val daysBetween = watchTime.toLocalDate().daysBetween(nowDateTime.toLocalDate())
                frequency != 0 && daysBetween >= frequency
            }

        return if (proposal != null && additionalProposal != null) {
            // A lower priority value wins, matching the ascending sort of both lists; on a tie the
            // main proposal is chosen.
            if (proposal.priority > additionalProposal.priority) {
                PromoProposalId.AdditionalProposal(additionalProposal.id.id)
            } else {
                PromoProposalId.MainProposal(proposal.proposalId.id)
            }
        } else if (proposal == null && additionalProposal != null) {
            PromoProposalId.AdditionalProposal(additionalProposal.id.id)
        } else if (proposal != null && additionalProposal == null) {
            PromoProposalId.MainProposal(proposal.proposalId.id)
        } else {
            null
        }
    }
}
