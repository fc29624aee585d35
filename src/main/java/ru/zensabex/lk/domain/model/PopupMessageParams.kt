/*
 * Serializable description of one popup: its id, two ordering values, an optional title text and
 * image, an optional body and its list of buttons.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

class PopupMessageParams(
    val id: Long,
    val priorityBeforeStories: Boolean,
    val position: Int?,
    val titleText: String?,
    val titleImage: String?,
    val bodyText: String?,
    val buttons: List<PopupMessageButtonParams>
) : Serializable {
}
