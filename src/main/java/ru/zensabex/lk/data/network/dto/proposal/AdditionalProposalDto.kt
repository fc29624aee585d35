/*
 * Turns one flat serialized proposal record into the domain AdditionalProposal. convert checks the
 * id, fills in a default priority, maps the type and source strings, and builds an optional
 * AutoNotification from the same record's content and button fields. Button action types are
 * parsed first, and each button's link is then resolved according to its own type. If any step of
 * building the notification throws, the exception is caught and the notification becomes null, so
 * the proposal itself is still returned.
 */
package ru.zensabex.lk.data.network.dto.proposal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.AutoNotification
import ru.zensabex.core.domain.model.LinkAction
import ru.zensabex.core.domain.model.ProposalActionType
import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.safeConvertDeeplinkAction
import ru.zensabex.lk.domain.model.AdditionalProposal
import ru.zensabex.lk.domain.model.AdditionalProposalSource
import ru.zensabex.lk.domain.model.AdditionalProposalType

@Serializable
class AdditionalProposalDto : Dto<AdditionalProposal> {
    @SerialName("id")
    private val id: Long? = null
    @SerialName("type")
    private val type: String? = null
    @SerialName("source")
    private val source: String? = null

    /**
     * From here on, fields use capitalized keys, while id, type and source above use lowercase
     * keys.
     */
    @SerialName("Title")
    private val title: String? = null
    @SerialName("Text")
    private val text: String? = null
    @SerialName("Image")
    private val image: String? = null
    @SerialName("ButtonText")
    private val buttonText: String? = null
    @SerialName("SecondButtonText")
    private val secondButtonText: String? = null
    @SerialName("ButtonLink")
    private val buttonLink: String? = null
    @SerialName("SecondButtonLink")
    private val secondButtonLink: String? = null
    @SerialName("ButtonActionType")
    private val buttonActionType: String? = null
    @SerialName("SecondButtonActionType")
    private val secondButtonActionType: String? = null
    @SerialName("Frequency")
    private val frequency: Int? = null
    @SerialName("Priority")
    private val priority: Int? = null

    override fun convert(): AdditionalProposal {
        // The same id is reused for three ids: 42 gives ProposalId("42"), NewsId(42) and
        // StoryId(42).
        val id = getNotNull(id, "AdditionalProposalDto", "id")
        // A missing priority becomes 999; any value that is present, 0 included, is kept.
        val priority = priority ?: 999
        return AdditionalProposal(
            id = ProposalId(id.toString()),
            type = parseAdditionalProposalType(type),
            source = parseAdditionalProposalSource(source),
            autoNotification = createAutoNotification(),
            priority = priority,
            newsId = NewsId(id),
            storyId = StoryId(id),
        )
    }

    private fun createAutoNotification(): AutoNotification? {
        // Both action types are parsed outside the try; parseActionType never throws and falls
        // back to a value for every input.
        val buttonActionType = parseActionType(buttonActionType)
        val secondButtonActionTp = parseActionType(secondButtonActionType)

        return try {
            // A missing frequency becomes 0 rather than failing.
            val frequency = frequency ?: 0

            AutoNotification(
                title = getNotNull(title, "AutoNotificationDto", "Title"),
                text = getNotNull(text, "AutoNotificationDto", "Text"),
                image = getNotNull(image, "AutoNotificationDto", "Image"),
                btnText = getNotNull(buttonText, "AutoNotificationDto", "ButtonText"),
                secondBtnText = secondButtonText,
                btnActionType = buttonActionType,
                secondBtnActionType = secondButtonActionTp,
                btnLink = parseAction(buttonLink, buttonActionType),
                secondBtnLink = parseAction(secondButtonLink, secondButtonActionTp),
                frequency = frequency,
            )
        }
        catch (e: Exception) {
            // Any exception thrown while building the notification lands here, whether from the
            // required-field checks, link parsing or the constructor.
            null
        }
    }

    private fun parseAdditionalProposalType(type: String?): AdditionalProposalType? {
        // Matching ignores case, so "Stories" maps to STORY; null or unknown values give null.
        val type = type?.uppercase()
        return when (type) {
            "AUTONOTIFICATION" -> AdditionalProposalType.NOTIFICATION
            "STORIES" -> AdditionalProposalType.STORY
            "BANNER" -> AdditionalProposalType.BANNER
            else -> null
        }
    }

    private fun parseAdditionalProposalSource(source: String?): AdditionalProposalSource? {
        // Matching ignores case here too, e.g. "cdn" maps to CDN; anything unmatched gives null.
        val s = source?.uppercase()
        return when (s) {
            "CDN" -> AdditionalProposalSource.CDN
            "NEWS" -> AdditionalProposalSource.NEWS
            else -> null
        }
    }

    /**
     * Unlike type and source, this match is case-sensitive, so "Deeplink" or null falls back to
     * ActionTypeClose.
     */
    private fun parseActionType(action: String?): ProposalActionType = when (action) {
        "externalLink" -> ProposalActionType.ExternalWebView
        "poll" -> ProposalActionType.ActionTypePoll
        "deeplink" -> ProposalActionType.ActionTypeDeeplink
        "webview" -> ProposalActionType.ActionTypeWebView
        else -> ProposalActionType.ActionTypeClose
    }

    private fun parseAction(link: String?, type: ProposalActionType): LinkAction {
        // The link is converted whatever the action type is; the result is only used in the
        // deep-link case.
        val action = link.safeConvertDeeplinkAction()

        // A deep link is built only when the type is deeplink and the conversion succeeded. A
        // deeplink type with an unconvertible link falls back to a web view of the raw link, and a
        // null link becomes an empty string.
        return if (type is ProposalActionType.ActionTypeDeeplink && action != null) {
            LinkAction.ActionDeepLink(action)
        } else {
            LinkAction.ActionWebView(link ?: "")
        }
    }
}
