/*
 * Describes a campaign proposal as an immutable, serializable value and lets callers move it
 * between statuses. Each status helper returns a copy with only the status replaced, so anyone
 * still holding the old instance keeps seeing the old status. The survey deeplink accessor reads
 * only the first action and yields null unless that action is a deeplink whose target is a main
 * survey.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.value_object.BannerBgColor

/**
 * Only autoNotification and newsId have defaults, so every other field, including the nullable
 * ones, must be passed explicitly.
 */
data class Proposal(
    val campaignType: Int,
    val proposalId: ProposalId,
    val proposalText: String,
    val status: ProposalStatus,
    val preview: String,
    val headline: String,
    val priority: Int,
    val action: ProposalAction,
    val secondAction: ProposalAction,
    val textButtonAction: String,
    val secondTextButtonAction: String?,
    val videoUrl: String?,
    val message: InfoMessage?,
    val image: String?,
    val showAutoNotification: Boolean,
    val autoNotification: AutoNotification? = null,
    val showBanner: Boolean,
    val isNotifyConsultant: Boolean,
    val textColor: String,
    val bgColor: BannerBgColor,
    val previewImage: String?,
    val positionType: PositionType?,
    val isOnlyDeeplinkPromo: Boolean,
    val newsId: NewsId? = null,
    val isSkipDetail: Boolean,
    val expireDate: LocalDateTime?,
    val htmlBody: BodyHtml?,
    val shiningColor: String,
    val imageSmall: String,
    val rejectButton: Boolean
) : Serializable

/**
 * The current status is never checked, so any status can be replaced by any other, including by
 * itself.
 */
fun Proposal.toProcessing() = copy(status = ProposalStatus.PROCESSING)

fun Proposal.toNotInteresting() = copy(status = ProposalStatus.NOT_INTERESTING)

fun Proposal.toAutoWatching() = copy(status = ProposalStatus.AUTO_WATCHING)

fun Proposal.toAction1() = copy(status = ProposalStatus.ACTION_1)

fun Proposal.toAction2() = copy(status = ProposalStatus.ACTION_2)

fun Proposal.toAutoClose() = copy(status = ProposalStatus.AUTO_CLOSE)

fun Proposal.toBannerClick() = copy(status = ProposalStatus.BANNER_CLICK)

/**
 * Only the status changes; the action fields, including any deeplink they hold, stay as they were.
 */
fun Proposal.toDeeplink() = copy(status = ProposalStatus.DEEPLINK)

// region Actions

val Proposal.surveyDeeplink
    get() = (action as? ProposalAction.Deeplink)?.deeplink as? DeeplinkAction.Main.Survey

// endregion
