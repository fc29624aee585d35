/*
 * Serializable pair of a server URL and its human-readable name.
 */
package ru.zensabex.appdev.data

import kotlinx.serialization.Serializable

@Serializable
class MobileServer(
    val url: String,
    val humanName: String
)
