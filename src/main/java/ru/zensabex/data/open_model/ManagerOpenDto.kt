/*
 * Serializable contact data for one person; no property has a default, so decoding requires every
 * key.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class ManagerOpenDto(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val email: String,
    val phones: List<String>,
    val hasPhoto: Boolean,
    val virtual: Boolean,
    val businessSegment: String,
    val largePhotoUrl: String?
)
