/*
 * Shared keys and identifiers for the audio service, its media browse root and its notification.
 */
package ru.zensabex.lk.audio_service.exoplayer.other

object Constants {

    const val NETWORK_ERROR = "NETWORK_ERROR"

    const val MEDIA_ROOT_ID = "root_id"

    const val NOTIFICATION_CHANNEL_ID = "music"
    const val NOTIFICATION_ID = 1
    
}
