/*
 * Maps one promo screen from the network payload into a domain ShowcasePromoScreen paired with its
 * display order. Each required field goes through getNotNull with a path label. buttonAction picks
 * the link kind: "deeplink" resolves buttonUrl through DeeplinkActionDto, "url" opens it in a web
 * view, and any other value goes to convertError.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.LinkAction
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.dto.DeeplinkActionDto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.showcase.ShowcasePromoScreen

@Serializable
internal class ShowcasePromoScreenDto : Dto<Pair<ShowcasePromoScreen, Int>> {
    private val id: Int? = null
    private val order: Int? = null
    @SerialName("imageUrl")
    private val image: String? = null
    private val delay: Int? = null
    private val title: String? = null
    private val text: String? = null
    private val buttonTitle: String? = null
    private val buttonAction: String? = null
    private val buttonUrl: String? = null

    /**
     * The order is returned beside the screen so the list DTO can sort by it, and a missing order
     * becomes 0.
     */
    override fun convert() = ShowcasePromoScreen(
        id = id.getNotNull("ShowcasePromoScreenDto/id"),
        delaySeconds = delay.getNotNull("ShowcasePromoScreenDto/delay"),
        image = image.getNotNull("ShowcasePromoScreenDto/imageUrl"),
        title = title.getNotNull("ShowcasePromoScreenDto/title"),
        text = text.getNotNull("ShowcasePromoScreenDto/text"),
        actionText = buttonTitle.getNotNull("ShowcasePromoScreenDto/buttonTitle"),
        action = when (buttonAction) {
            "deeplink" -> convertDeeplink().getNotNull("ShowcasePromoScreenDto/deeplink")
            "url" -> LinkAction.ActionWebView(buttonUrl.getNotNull("ShowcasePromoScreenDto/buttonUrl"))
            else -> convertError("Unknown buttonAction: $buttonAction")
        },
    ) to (order ?: 0)

    /**
     * Yields null when buttonUrl is null or DeeplinkActionDto cannot convert it; convert() then
     * passes that null to getNotNull under the deeplink label.
     */
    private fun convertDeeplink() = buttonUrl?.let {
        DeeplinkActionDto(it).convert()?.let { action ->
            LinkAction.ActionDeepLink(action)
        }
    }
}
