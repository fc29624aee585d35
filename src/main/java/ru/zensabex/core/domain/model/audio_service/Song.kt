/*
 * Serializable song record whose mediaId is always its songUrl.
 */
package ru.zensabex.core.domain.model.audio_service

import java.io.Serializable

data class Song(
    val title: String,
    val subtitle: String,
    val songUrl: String,
    val imageUrl: String
) : Serializable {
    val mediaId = songUrl
}
