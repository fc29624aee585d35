/*
 * Deserialized popup button whose convert builds the domain button, passing text and the parsed
 * action type through getNotNull and copying url unchanged.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.PopupMessageButtonParams

@Serializable
class PopupMessageButtonParamsDto(
    val text: String? = null,
    val actionType: String? = null,
    val url: String? = null,
) : Dto<PopupMessageButtonParams> {

    /**
     * An unrecognized actionType string yields null from toActionType, so it reaches getNotNull
     * just like a missing one.
     */
    override fun convert(): PopupMessageButtonParams = PopupMessageButtonParams(
        text = text.getNotNull("PopupMessageButtonParamsDto", "text"),
        actionType = actionType?.toActionType().getNotNull("PopupMessageButtonParamsDto", "actionType"),
        url = url,
    )
}
