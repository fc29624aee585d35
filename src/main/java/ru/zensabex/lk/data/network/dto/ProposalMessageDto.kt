/*
 * Maps a proposal message read from PascalCase JSON keys into a domain InfoMessage. convert passes
 * title, text and button text through getNotNull along with the DTO and key names, and keeps the
 * image nullable. parseAction then picks the button's ProposalAction from the type string and the
 * link.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.InfoMessage
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.safeConvertDeeplinkAction

@Serializable
class ProposalMessageDto(
    @SerialName("Title")
    private val title: String? = null,
    @SerialName("Text")
    private val text: String? = null,
    @SerialName("Image")
    private val image: String? = null,
    @SerialName("ButtonText")
    private val buttonText: String? = null,
    @SerialName("ButtonLink")
    private val buttonLink: String? = null,
    @SerialName("ButtonActionType")
    private val buttonActionType: String? = null
) : Dto<InfoMessage> {

    override fun convert(): InfoMessage {

        return InfoMessage(
            title = title.getNotNull("ProposalMessageDto", "Title"),
            text = text.getNotNull("ProposalMessageDto", "Text"),
            btnText = buttonText.getNotNull("ProposalMessageDto", "ButtonText"),
            btnAction = parseAction(buttonLink, buttonActionType),
            image = image
        )
    }

    private fun parseAction(link: String?, type: String?): ProposalAction {
        // The link is converted for every type, but the result is used only by the deeplink
        // branch.
        val deeplink = link.safeConvertDeeplinkAction()
        return when {
            // A "deeplink" type whose link does not convert skips the remaining branches and ends
            // at Close.
            type == "deeplink" && deeplink != null -> ProposalAction.Deeplink(deeplink)
            // A missing link becomes an empty string here and in the next two branches; for
            // example, type "poll" with a null link gives Poll("").
            type == "poll" -> ProposalAction.Poll(link.orEmpty())
            type == "webview" -> ProposalAction.WebView(link.orEmpty())
            type == "externalLink" -> ProposalAction.ExternalWebView(link.orEmpty())
            type == "message" -> ProposalAction.InfoMessage
            else -> ProposalAction.Close
        }
    }
}
