/*
 * Sealed set of events for the full motivation screen, which a when can match exhaustively: show a
 * disclaimer, a URL or an info message, close, or close returning a Proposal.
 */
package ru.zensabex.lk.presentation.motivation.full_motivation

import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId

sealed class FullMotivationEvent {
	class ShowDisclaimer(val id: DisclaimerId) : FullMotivationEvent()
	object Close : FullMotivationEvent()
	class ShowUrl(
		val url: String,
		val externalBrowser: Boolean = false
	) : FullMotivationEvent()

	class CloseWithResult(val proposal: Proposal) : FullMotivationEvent()

	class ShowInfoMessage(val proposalId: String) : FullMotivationEvent()
}
