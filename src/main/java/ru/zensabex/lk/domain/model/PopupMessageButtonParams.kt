/*
 * Describes one popup button: its label text, its action kind and an optional url.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

class PopupMessageButtonParams(
    val text: String,
    val actionType: PopupMessageActionType,
    val url: String?
) : Serializable {
}
