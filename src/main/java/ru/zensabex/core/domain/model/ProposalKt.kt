package ru.zensabex.core.domain.model

import ru.zensabex.core.domain.model.actions.DeeplinkAction

/**
 * Each of these returns a copy with only status replaced; the receiver is not modified, so callers
 * must keep the result.
 */
fun Proposal.toProcessing() = copy(status = ProposalStatus.PROCESSING)

fun Proposal.toNotInteresting() = copy(status = ProposalStatus.NOT_INTERESTING)

fun Proposal.toAutoWatching() = copy(status = ProposalStatus.AUTO_WATCHING)

fun Proposal.toAction1() = copy(status = ProposalStatus.ACTION_1)

fun Proposal.toAction2() = copy(status = ProposalStatus.ACTION_2)

fun Proposal.toAutoClose() = copy(status = ProposalStatus.AUTO_CLOSE)

fun Proposal.toBannerClick() = copy(status = ProposalStatus.BANNER_CLICK)

fun Proposal.toDeeplink() = copy(status = ProposalStatus.DEEPLINK)

// region Actions

val Proposal.surveyDeeplink
    get() = (action as? ProposalAction.Deeplink)?.deeplink as? DeeplinkAction.Main.Survey

// endregion
