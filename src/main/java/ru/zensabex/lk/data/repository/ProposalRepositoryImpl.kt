/*
 * Loads proposals and additional proposals from the API, saves both lists into their stores, and
 * serves later reads from those stores. Additional proposals that the motivation view storage
 * reports as watched are filtered out on every read, not when they are stored. Sending a proposal
 * posts its status code, client id and current time, then updates the stored copy. Watch marks go
 * to the motivation view storage, keyed by proposal id or by a story-type additional proposal.
 */
package ru.zensabex.lk.data.repository

import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.CallCacheStorage
import ru.zensabex.lk.data.InMemoryCallCacheStorage
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.data.network.request.NotifyNeedEmailRequest
import ru.zensabex.lk.data.network.request.ProposalRequest
import ru.zensabex.lk.data.storage.MotivationViewStorage
import ru.zensabex.lk.data.store.ProposalsStore
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.domain.model.AdditionalProposal
import ru.zensabex.lk.domain.model.AdditionalProposalType
import ru.zensabex.lk.domain.repository.ProposalRepository

class ProposalRepositoryImpl(
    private val converter: ResponseConverter = KoinJavaComponent.get(ResponseConverter::class.java),
    private val api: Api = KoinJavaComponent.get(Api::class.java),
    private val proposalStore: ProposalsStore<Proposal> = StoreFactory.proposalStore,
    private val additionalProposalStore: ProposalsStore<ru.zensabex.lk.domain.model.AdditionalProposal> =
        StoreFactory.additionalProposalStore,
    private val clock: Clock = RealtimeClock(),
    private val callCacheStorage: CallCacheStorage = InMemoryCallCacheStorage,
    private val motivationViewStorage: MotivationViewStorage = MotivationViewStorage(),
    private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java),
) : ProposalRepository {

    /**
     * The same service value is passed when sending a proposal and when fetching the proposal
     * lists.
     */
    private val service = 1
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())

    override suspend fun getProposals() = getRemote().first

    /**
     * The filter runs on each call over the stored list, so a proposal marked watched disappears
     * from the next result without a refetch.
     */
    override suspend fun getAdditionalProposals() = getRemote().second.filter { !motivationViewStorage.isAdditionalWatched(it) }

    override suspend fun sendProposal(proposal: Proposal) {
        converter.convertResult(
            api.sendProposal(
                ProposalRequest(
                    service,
                    getClientId(),
                    proposal.proposalId.id,
                    proposal.status.code,
                    dateFormat.format(clock.nowDateTime().toDate())
                )
            )
        )
        // Runs only after convertResult returns, so getProposal can then read this version from
        // the store.
        proposalStore.updateProposal(proposal)
    }

    /**
     * A store miss triggers a load, and first throws NoSuchElementException if the id is absent,
     * including when the load failed and yielded empty lists.
     */
    override suspend fun getProposal(id: String): Proposal = proposalStore.getProposal(ProposalId(id)) ?: getProposals().first { it.proposalId == ProposalId(id) }

    /**
     * The fallback searches only unwatched additional proposals, so a watched one missing from the
     * store throws.
     */
    override suspend fun getAdditionalProposal(id: String): ru.zensabex.lk.domain.model.AdditionalProposal =
        additionalProposalStore.getProposal(ProposalId(id)) ?: getAdditionalProposals().first { it.id == ProposalId(id) }

    override suspend fun setProposalWatchTime(id: String) {
        motivationViewStorage.markWatched(ProposalId(id), clock.nowDateTime())
    }

    override suspend fun markAdditionalProposalStoryViewed(id: Long) {
        val additionalProposal = getAdditionalProposals()
            .firstOrNull { it.storyId == StoryId(id) && it.type == AdditionalProposalType.STORY }
            ?: return
        motivationViewStorage.markAdditionalWatched(additionalProposal, clock.nowDateTime())
    }

    override suspend fun notifyByEmail(proposal: Proposal?) {
        // A null proposal, or one with isNotifyConsultant false, sends no request.
        if (proposal != null && proposal.isNotifyConsultant) {
            api.notifyByEmail(NotifyNeedEmailRequest(proposal))
        }
    }

    private fun getClientId(): String = accountProvider.account.investorId.orEmpty()

    // Any failure while loading yields empty lists
    private suspend fun getRemote(): Pair<List<Proposal>, List<ru.zensabex.lk.domain.model.AdditionalProposal>> = runCatching {
        callCacheStorage.proposals.joinPreviousOrRun {
            // The network call happens only when getCached returns null; a fresh result is written
            // to both stores before it is returned.
            getCached() ?: converter.convert(getClientId().let { api.getProposal(it, service) }).also {
                additionalProposalStore.saveProposals(it.second)
                proposalStore.saveProposals(it.first)
            }
        }
    }.getOrElse { emptyList<Proposal>() to emptyList() }

    private fun getCached(): Pair<List<Proposal>, List<ru.zensabex.lk.domain.model.AdditionalProposal>>? {
        // Each elvis returns null from the function, so if either store has no list, both lists
        // are fetched again.
        return (proposalStore.getProposals() ?: return null) to (additionalProposalStore.getProposals() ?: return null)
    }
}
