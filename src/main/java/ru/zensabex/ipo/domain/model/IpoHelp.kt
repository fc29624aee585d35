/*
 * Serializable help entry with an image, text and an optional deeplink action.
 */
package ru.zensabex.ipo.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.actions.DeeplinkAction

class IpoHelp(
    val image: String,
    val deeplink: DeeplinkAction?,
    val text: String,
) : Serializable
