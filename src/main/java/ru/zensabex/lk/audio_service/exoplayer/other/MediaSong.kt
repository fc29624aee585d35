/*
 * Serializable song description whose mediaId is its song URL, so two songs with the same URL
 * share an ID.
 */
package ru.zensabex.lk.audio_service.exoplayer.other

import java.io.Serializable

class MediaSong(
    val title: String,
    val subtitle: String,
    val songUrl: String,
    val imageUrl: String
) : Serializable {

    val mediaId: String = songUrl

}
