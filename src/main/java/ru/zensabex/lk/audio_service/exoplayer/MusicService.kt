/*
 * Runs the audio player as a media browser service: ExoPlayer plays the audio, and a media session
 * publishes the player's state and takes commands. Clients such as MusicServiceConnection connect
 * through the session token set in onCreate. They send play-from-URI, play, pause, seek and stop
 * through transport controls and list songs under the single browsable root. Every player change
 * goes through updatePlaybackState into the session, playback errors go out as a session event,
 * and the companion keeps the current song's duration for other code to read.
 */
package ru.zensabex.lk.audio_service.exoplayer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import ru.zensabex.lk.audio_service.exoplayer.di.ExoPlayerModule
import ru.zensabex.lk.audio_service.exoplayer.other.Constants.MEDIA_ROOT_ID
import ru.zensabex.lk.audio_service.exoplayer.other.Constants.NETWORK_ERROR

/**
 * Plays the lessons' audio with ExoPlayer behind a media session, so MusicServiceConnection can
 * drive it through transport controls and watch its state. A song is played by its URL; its title
 * and artwork come from the shared MusicSource.
 */
class MusicService : MediaBrowserServiceCompat() {

    private lateinit var exoPlayer: ExoPlayer
    private lateinit var mediaSession: MediaSessionCompat

    /**
     * A getter, so each read goes to ExoPlayerModule and sees whatever source it holds at that
     * moment.
     */
    private val musicSource: MusicSource
        get() = ExoPlayerModule.musicSource

    override fun onCreate() {
        super.onCreate()
        exoPlayer = ExoPlayer.Builder(this).build().apply {
            addListener(PlayerListener())
        }
        mediaSession = MediaSessionCompat(this, TAG).apply {
            setCallback(SessionCallback())
            isActive = true
        }
        // Browser clients finish connecting only after a session token is set. Setting it here in
        // onCreate lets them connect at once.
        sessionToken = mediaSession.sessionToken
        // Publishes a first state before anything plays. The idle player maps to STATE_NONE.
        updatePlaybackState()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot =
        BrowserRoot(MEDIA_ROOT_ID, null)

    /**
     * Only the root id has children, the songs of MusicSource. Any other id gets a null result.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        if (parentId == MEDIA_ROOT_ID) {
            result.sendResult(musicSource.asMediaItems().toMutableList())
        } else {
            result.sendResult(null)
        }
    }

    /**
     * Stops the player when the app's task is removed, so audio does not keep playing after the
     * user removes the task.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        exoPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaSession.run {
            isActive = false
            release()
        }
        exoPlayer.release()
    }

    private fun updatePlaybackState() {
        val state = when (exoPlayer.playbackState) {
            Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            // Example: a player that is ready but has playWhenReady false is published as
            // STATE_PAUSED. An idle player falls through to STATE_NONE.
            Player.STATE_READY ->
                if (exoPlayer.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        // Position, speed and the elapsed-realtime timestamp let clients extrapolate the current
        // position between updates.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_PLAY_FROM_URI
                )
                .setState(
                    state,
                    exoPlayer.currentPosition,
                    exoPlayer.playbackParameters.speed,
                    SystemClock.elapsedRealtime()
                )
                .build()
        )
    }

    private inner class SessionCallback : MediaSessionCompat.Callback() {

        override fun onPlayFromUri(uri: Uri, extras: Bundle?) {
            // The URI's text serves as the media id. If MusicSource has no metadata for it, the
            // session gets metadata holding only that id.
            val mediaId = uri.toString()
            mediaSession.setMetadata(
                musicSource.getMetadata(mediaId) ?: MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
                    .build()
            )
            // Cleared before loading so the previous song's duration is not read for this one.
            // PlayerListener sets it again once the player is ready.
            curSongDuration = 0
            val mediaSource = ProgressiveMediaSource
                .Factory(ExoPlayerModule.provideDataSourceFactory(this@MusicService))
                .createMediaSource(MediaItem.fromUri(uri))
            // The source is set and prepared before playWhenReady, which then starts playback as
            // soon as buffering allows.
            exoPlayer.setMediaSource(mediaSource)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }

        override fun onPlay() {
            exoPlayer.playWhenReady = true
        }

        override fun onPause() {
            exoPlayer.playWhenReady = false
        }

        override fun onSeekTo(pos: Long) {
            exoPlayer.seekTo(pos)
        }

        override fun onStop() {
            exoPlayer.stop()
        }
    }

    private inner class PlayerListener : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            // The player reports an unset duration until it knows the media's length, so the value
            // is copied only when the player is ready and the duration is set.
            if (playbackState == Player.STATE_READY && exoPlayer.duration != C.TIME_UNSET) {
                curSongDuration = exoPlayer.duration
            }
            updatePlaybackState()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updatePlaybackState()
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            updatePlaybackState()
        }

        override fun onPlayerError(error: PlaybackException) {
            // Reports the error only as a session event. MusicServiceConnection turns
            // NETWORK_ERROR into its networkError LiveData.
            mediaSession.sendSessionEvent(NETWORK_ERROR, null)
        }
    }

    companion object {
        private const val TAG = "MusicService"

        /**
         * Duration in ms of the song being played, 0 until the player knows it.
         */
        var curSongDuration = 0L
            private set
    }
}
