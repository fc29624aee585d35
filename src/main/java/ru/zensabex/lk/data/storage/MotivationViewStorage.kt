/*
 * Records when proposals were viewed, as epoch-millisecond longs in user-scoped preferences.
 * Entries are keyed by the proposal id, or by a prefixed key for additional proposals.
 */
package ru.zensabex.lk.data.storage

import org.joda.time.DateTime
import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.domain.model.AdditionalProposal
import ru.zensabex.lk.domain.model.AdditionalProposalType

class MotivationViewStorage(private val userPref: PreferencesHelper = PreferencesHelper.scopeUser(AppMain.context)) {
    fun markAdditionalWatched(proposal: AdditionalProposal, date: DateTime) {
        // Only STORY proposals are recorded here.
        if (proposal.type == AdditionalProposalType.STORY)
            userPref.setLong(getKey(proposal), date.toInstant().millis)
    }

    fun isAdditionalWatched(proposal: AdditionalProposal): Boolean =
        userPref.getLong(getKey(proposal), -1) > 0

    fun markWatched(id: ProposalId, date: DateTime) {
        userPref.setLong(id.id, date.toInstant().millis)
    }

    fun getWatchTime(id: ProposalId): DateTime? {
        val time = userPref.getLong(id.id, -1)
        // -1 is the default for a missing key, so it maps to null.
        return if (time != -1L) DateTime(time) else null
    }

    private fun getKey(proposal: AdditionalProposal) = "additional_prop_${proposal.id}"
}
