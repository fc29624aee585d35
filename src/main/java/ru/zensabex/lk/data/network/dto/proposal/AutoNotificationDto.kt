/*
 * Turns a notification payload with capitalized JSON keys into the domain AutoNotification. Every
 * field is nullable and defaults to null, so a missing key still deserializes. convert() first
 * resolves each button's action-type string, then uses that type to choose how the button's link
 * is wrapped. Title, text, image and first button text go through getNotNull with the DTO and key
 * names.
 */
package ru.zensabex.lk.data.network.dto.proposal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.AutoNotification
import ru.zensabex.core.domain.model.LinkAction
import ru.zensabex.core.domain.model.ProposalActionType
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.safeConvertDeeplinkAction

@Serializable
public class AutoNotificationDto(
    @SerialName("Title")
    private val title: String? = null,
    @SerialName("Text")
    private val text: String? = null,
    @SerialName("Image")
    private val image: String? = null,
    @SerialName("ButtonText")
    private val buttonText: String? = null,
    @SerialName("SecondButtonText")
    private val secondButtonText: String? = null,
    @SerialName("ButtonLink")
    private val buttonLink: String? = null,
    @SerialName("SecondButtonLink")
    private val secondButtonLink: String? = null,
    @SerialName("ButtonActionType")
    private val buttonActionType: String? = null,
    @SerialName("SecondButtonActionType")
    private val secondButtonActionType: String? = null,
    @SerialName("Frequency")
    private val frequency: Int? = null,
) : Dto<AutoNotification> {

    override fun convert(): AutoNotification {
        // Both types are resolved before the constructor call because parseAction needs each one
        // to decide between a deeplink and a web view.
        val buttonActionTypeConverted = parseActionType(buttonActionType)
        val secondButtonActionTypeConverted = parseActionType(secondButtonActionType)
        // The second button's text stays nullable, and its link is still wrapped even when absent;
        // a missing Frequency becomes 0.
        return AutoNotification(
            title = getNotNull(title, "AutoNotificationDto", "Title"),
            text = getNotNull(text, "AutoNotificationDto", "Text"),
            image = getNotNull(image, "AutoNotificationDto", "Image"),
            btnText = getNotNull(buttonText, "AutoNotificationDto", "ButtonText"),
            btnLink = parseAction(buttonLink, buttonActionTypeConverted),
            btnActionType = buttonActionTypeConverted,
            secondBtnLink = parseAction(secondButtonLink, secondButtonActionTypeConverted),
            secondBtnActionType = secondButtonActionTypeConverted,
            secondBtnText = secondButtonText,
            frequency = frequency ?: 0,
        )
    }

    // Deeplink only when the type asks for it and the link parses; otherwise open the link in a web view.
    private fun parseAction(
        link: String?,
        type: ProposalActionType,
    ): LinkAction {
        val convertedAction = link.safeConvertDeeplinkAction()
        // Every type except ActionTypeDeeplink, including ExternalWebView and ActionTypePoll, ends
        // in the web-view branch.
        return if (type is ProposalActionType.ActionTypeDeeplink && convertedAction != null) {
            LinkAction.ActionDeepLink(convertedAction)
        } else {
            // A null link becomes an empty string, e.g. type "deeplink" with a link that fails to
            // convert yields ActionWebView("").
            LinkAction.ActionWebView(link.orEmpty())
        }
    }

    private fun parseActionType(action: String?): ProposalActionType {
        // Matching is exact and case-sensitive, so null, "Deeplink" or any unknown value falls to
        // ActionTypeClose.
        return when (action) {
            "externalLink" -> ProposalActionType.ExternalWebView
            "poll" -> ProposalActionType.ActionTypePoll
            "deeplink" -> ProposalActionType.ActionTypeDeeplink
            "webview" -> ProposalActionType.ActionTypeWebView
            else -> ProposalActionType.ActionTypeClose
        }
    }
}
