/*
 * Serializable pairing of a deeplink's action with its source.
 */
package ru.zensabex.core.domain.model.actions

import java.io.Serializable

data class Deeplink(
    val action: DeeplinkAction,
    val source: DeeplinkSource
) : Serializable
