package ru.zensabex.lk.audio_service.exoplayer

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.core.net.toUri
import ru.zensabex.lk.audio_service.exoplayer.other.MediaSong

/**
 * The songs the player knows, keyed by media id (the song URL). A screen hands its song over with
 * fetchMediaData before asking the service to play that URL, and the service reads the title,
 * subtitle and artwork back from here.
 */
class MusicSource {

    private val songs = LinkedHashMap<String, MediaMetadataCompat>()

    /**
     * A song fetched again replaces its earlier metadata.
     */
    fun fetchMediaData(song: MediaSong) {
        songs[song.mediaId] = MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.mediaId)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, song.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, song.subtitle)
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, song.songUrl)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, song.imageUrl)
            .build()
    }

    fun getMetadata(mediaId: String): MediaMetadataCompat? = songs[mediaId]

    /**
     * Every known song as a playable browser item, in the order they were fetched.
     */
    fun asMediaItems(): List<MediaItem> = songs.values.map { metadata ->
        val description = MediaDescriptionCompat.Builder()
            .setMediaId(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
            .setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
            .setSubtitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE))
            .setMediaUri(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)?.toUri())
            .setIconUri(metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI)?.toUri())
            .build()
        MediaItem(description, MediaItem.FLAG_PLAYABLE)
    }
}
