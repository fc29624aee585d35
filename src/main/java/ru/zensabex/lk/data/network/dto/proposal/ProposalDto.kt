/*
 * Maps the JSON payload of a single proposal onto the domain Proposal. Deserialization fills the
 * private nullable fields, and convert() then turns them into domain values in one pass. Fields
 * marked required go through getNotNull with the JSON key name. The rest get defaults, are dropped
 * when blank, or are routed through parseAction, parsePositionType and convertBgColor. The two
 * deeplink objects are converted first so that parseAction can choose between them and the plain
 * link strings.
 */
package ru.zensabex.lk.data.network.dto.proposal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.PositionType
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.core.domain.model.ProposalStatus
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.value_object.BannerBgColor
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor
import ru.zensabex.data.safeConvert
import ru.zensabex.data.dto.DeeplinkActionDto
import ru.zensabex.lk.data.network.dto.ProposalMessageDto

/**
 * Every property has a default, so kotlinx.serialization accepts JSON with any of these keys
 * absent: missing keys become null, or false for the four non-null Booleans.
 */
@Serializable
public class ProposalDto(
    @SerialName("CampaignType")
    private var campaignType: Int? = null,

    @SerialName("ProposalId")
    private var proposalId: String? = null,

    @SerialName("ProposalText")
    private var proposalText: String? = null,

    @SerialName("Status")
    private var status: Int? = null,

    @SerialName("Preview")
    private var preview: String? = null,

    @SerialName("Headline")
    private var headline: String? = null,

    @SerialName("Priority")
    private var priority: Int? = null,

    @SerialName("SecondAction")
    private var secondAction: String? = null,

    @SerialName("Action")
    private var action: String? = null,

    /*
     * Текст на кнопке из Бека виден в двух полях - ButtonAction и SecondButtonAction
     */
    @SerialName("ButtonAction")
    private var textButtonAction: String? = null,

    @SerialName("SecondButtonAction")
    private var secondButtonAction: String? = null,

    @SerialName("ActionType")
    private var actionType: String? = null,

    @SerialName("SecondButtonActionType")
    private var secondButtonActionType: String? = null,

    @SerialName("DeepLink")
    private var deeplink: DeeplinkActionDto? = null,

    @SerialName("SecondDeepLink")
    private var secondDeepLink: DeeplinkActionDto? = null,

    @SerialName("VideoUrl")
    private var videoUrl: String? = null,

    @SerialName("Image")
    private var image: String? = null,

    @SerialName("ImagePreview")
    private var previewImage: String? = null,

    @SerialName("ProposalTextColor")
    private var textColor: String? = null,

    @SerialName("ProposalBgColor")
    private var bgColor: String? = null,

    @SerialName("Promo")
    private var promo: Boolean? = null,

    @SerialName("Message")
    private var message: ProposalMessageDto? = null,

    @SerialName("AutoNotification")
    private var autoNotification: AutoNotificationDto? = null,

    @SerialName("ShowAutoNotification")
    private var showAutoNotification: Boolean? = null,

    @SerialName("ShowBanner")
    private var showBanner: Boolean? = null,

    @SerialName("NotifyConsultant")
    private var notifyConsultant: Boolean? = null,

    @SerialName("PositionType")
    private var positionType: String? = null,

    @SerialName("IsSkipDetail")
    private var isSkipDetail: Boolean = false,

    @SerialName("needShowExpired")
    private var needShowExpired: Boolean = false,

    @SerialName("expireDate")
    private var expireDate: String? = null,

    @SerialName("LightingColor")
    private var lightingColor: String? = null,

    @SerialName("ImageSmall")
    private var imageSmall: String? = null,

    @SerialName("isWebView")
    private var isWebView: Boolean = false,

    @SerialName("RejectButton")
    private var rejectButton: Boolean? = null

) : Dto<Proposal> {

    override fun convert(): Proposal {
        // Both deeplinks are converted up front even if the action type does not use them; an
        // absent DeepLink key yields null here, which parseAction later treats as unusable.
        val deeplinkAction = deeplink?.convert()
        val secondDeeplinkAction = secondDeepLink?.convert()

        // The nullable Booleans default to false, except rejectButton, which defaults to true when
        // the key is absent. expireDate is only converted when needShowExpired is set. htmlBody
        // needs isWebView and a non-empty proposalText. proposalText is a mutable property, so the
        // compiler cannot smart-cast it after the check, which is why orEmpty is still called.
        return Proposal(
            campaignType = campaignType.getNotNull(LOG_TAG, "CampaignType"),
            proposalId = ProposalId(proposalId.getNotNull(LOG_TAG, "ProposalId")),
            proposalText = proposalText.getNotNull(LOG_TAG, "ProposalText"),
            status = ProposalStatus.fromInt(status).getNotNull(LOG_TAG, "Status"),
            preview = preview.orEmpty(),
            headline = headline.getNotNull(LOG_TAG, "Headline"),
            priority = priority.getNotNull(LOG_TAG, "Priority"),
            action = parseAction(action, actionType, deeplinkAction),
            secondAction = parseAction(secondAction, secondButtonActionType, secondDeeplinkAction),
            textButtonAction = textButtonAction.getNotNull(LOG_TAG, "ButtonAction"),
            secondTextButtonAction = secondButtonAction,
            videoUrl = videoUrl.takeIf { !it.isNullOrBlank() },
            message = message?.safeConvert(),
            image = image,
            showAutoNotification = showAutoNotification ?: false,
            autoNotification = autoNotification?.safeConvert(),
            showBanner = showBanner ?: false,
            isNotifyConsultant = notifyConsultant ?: false,
            textColor = textColor.getValidColor(),
            bgColor = bgColor.convertBgColor(BannerBgColor(1)),
            previewImage = previewImage.takeIf { !it.isNullOrBlank() },
            isOnlyDeeplinkPromo = promo ?: false,
            positionType = parsePositionType(positionType?.uppercase()),
            isSkipDetail = isSkipDetail,
            expireDate = if (needShowExpired) expireDate?.convertLocalDateTime() else null,
            htmlBody = if (isWebView && !proposalText.isNullOrEmpty())
                BodyHtml(proposalText.orEmpty())
            else null,
            shiningColor = lightingColor.getValidColor(SHOWCASE_BANNER_COLOR),
            imageSmall = imageSmall.orEmpty(),
            rejectButton = rejectButton ?: true
        )
    }

    // Picks the proposal action from the type string, using the matching link or deeplink; the
    // first and second buttons share this logic with their own fields.
    @Suppress("NestedBlockDepth")
    private fun parseAction(
        link: String?,
        type: String?,
        deepLinkAction: DeeplinkAction?
    ): ProposalAction {
        return when {
            // A "deeplink" type without a DeepLink object matches no other branch, so it falls to
            // Close rather than failing.
            type == ACTION_TYPE_DEEPLINK && deepLinkAction != null ->
                ProposalAction.Deeplink(deepLinkAction)

            // Type strings are compared case-sensitively, so "Poll" or "WebView" also end up as
            // Close; a null link becomes an empty URL rather than changing the action.
            type == ACTION_TYPE_POLL ->
                ProposalAction.Poll(link.orEmpty())

            type == ACTION_TYPE_WEB_VIEW ->
                ProposalAction.WebView(link.orEmpty())

            type == ACTION_TYPE_EXTERNAL_LINK ->
                ProposalAction.ExternalWebView(link.orEmpty())

            type == ACTION_TYPE_MESSAGE ->
                ProposalAction.InfoMessage

            else ->
                ProposalAction.Close
        }
    }

    // The caller uppercases the raw value first, so "showcase" and "Showcase" both map to
    // SHOWCASE; null or any other value yields no position.
    private fun parsePositionType(type: String?): PositionType? = when (type) {
        MAIN -> PositionType.MAIN
        SHOWCASE -> PositionType.SHOWCASE
        else -> null
    }

    // Falls back to the given color when the value is missing or not a number
    private fun String?.convertBgColor(default: BannerBgColor): BannerBgColor {
        if (this == null) return default
        // runCatching also covers anything thrown while building BannerBgColor. For example, "3"
        // gives BannerBgColor(3), while "3.5" or "" fail toInt and yield the default passed in,
        // which is BannerBgColor(1) from convert().
        return runCatching {
            BannerBgColor(this.toInt())
        }.getOrDefault(default)
    }

}

/**
 * Used by getNotNull together with the JSON key name for required fields.
 */
private const val LOG_TAG = "ProposalDto"
private const val SHOWCASE = "SHOWCASE"
private const val MAIN = "MAIN"
/**
 * Action type values are matched exactly as written here, including the mixed-case "externalLink".
 */
private const val ACTION_TYPE_DEEPLINK = "deeplink"
private const val ACTION_TYPE_POLL = "poll"
private const val ACTION_TYPE_WEB_VIEW = "webview"
private const val ACTION_TYPE_EXTERNAL_LINK = "externalLink"
private const val ACTION_TYPE_MESSAGE = "message"
/**
 * Passed to getValidColor only for the shining color; textColor is validated without an explicit
 * color argument.
 */
private const val SHOWCASE_BANNER_COLOR = "FF004C"
