/*
 * Deserialized popup message whose convert maps it to the domain model, passing id through
 * getNotNull, converting the buttons via convertList, and turning the numeric priority into a
 * flag; toActionType turns the server's action strings into enum values.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.PopupMessageActionType
import ru.zensabex.lk.domain.model.PopupMessageParams

@Serializable
class PopupMessageParamsDto(
    val id: Long? = null,
    val priority: Int? = null,
    val position: Int? = null,
    val titleText: String? = null,
    val titleImage: String? = null,
    val bodyText: String? = null,
    val buttons: List<PopupMessageButtonParamsDto>? = null,
) : Dto<PopupMessageParams> {

    override fun convert(): PopupMessageParams = PopupMessageParams(
        id = id.getNotNull("PopupMessageParamsDto", "id"),
        priorityBeforeStories = priority == 1,
        position = position,
        titleText = titleText,
        titleImage = titleImage,
        bodyText = bodyText,
        buttons = buttons.convertList(),
    )
}

/**
 * Matching is exact and case-sensitive, so "Webview" returns null.
 */
internal fun String.toActionType(): PopupMessageActionType? {
    return when (this) {
        "webview" -> PopupMessageActionType.WEBVIEW
        "externalLink" -> PopupMessageActionType.EXTERNAL_LINK
        "deeplink" -> PopupMessageActionType.DEEPLINK
        "close" -> PopupMessageActionType.CLOSE
        // Unknown action types map to null
        else -> null
    }
}
