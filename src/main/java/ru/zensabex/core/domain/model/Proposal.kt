package ru.zensabex.core.domain.model

import java.io.Serializable

import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.value_object.BannerBgColor

/**
 * Java serialization of a Proposal throws NotSerializableException at runtime if any non-null
 * property's class is not Serializable. Only autoNotification and newsId default to null; every
 * other argument, nullable or not, must be passed.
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
