/*
 * Generic in-memory cache of proposals indexed by ProposalId, where the caller's idMapper says how
 * to read an id from each item. The cache stays null until saveProposals runs, so reads return
 * null and updates are dropped both before the first save and after clear.
 */
package ru.zensabex.lk.data.store

import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.data.store.Store

class ProposalsStore<T>(
    private val idMapper: T.() -> ProposalId,
) : Store {

    private var cache: MutableMap<ProposalId, T>? = null

    fun updateProposal(proposal: T) {
        cache?.put(ProposalId(proposal.getId()), proposal)
    }

    fun getProposals(): List<T>? {
        // Copies the values into a new list, so later updates do not change a list already
        // returned.
        return cache?.values?.let { ArrayList(it) }
    }

    fun getProposal(id: ProposalId): T? {
        return cache?.get(id)
    }

    fun saveProposals(proposals: List<T>) {
        // associateBy keeps the last item when two share an id.
        val newCache = proposals.associateBy { ProposalId(it.getId()) }
        cache = newCache.toMutableMap()
    }

    override fun clear() {
        cache?.clear()
        cache = null
    }

    private fun T.getId() = idMapper().id
}
