/*
 * Serializable title and text pair, in which either field may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class FinalBulletDTOOpenDto (
    val title: String?,
    val text: String?,
)
