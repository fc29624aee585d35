/*
 * Wraps a Long asset identifier in a serializable inline value class.
 */
package ru.zensabex.core.domain.model.assets

import java.io.Serializable

@JvmInline
value class AssetId(
    val id: Long
) : Serializable
