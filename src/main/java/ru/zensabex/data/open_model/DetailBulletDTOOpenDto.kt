/*
 * Serializable holder for a single bullet's text, which may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DetailBulletDTOOpenDto(
    val text: String?,
)
