/*
 * Connects to MusicService as soon as it is constructed and turns the media session's callbacks
 * into LiveData: the connection result, network errors, playback state and the current song's
 * metadata. Once connected, a MediaControllerCompat on the service's session token feeds those
 * values and backs transportControls. subscribe and unsubscribe pass browsing straight to the
 * media browser.
 */
package ru.zensabex.lk.audio_service.exoplayer

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.zensabex.lk.audio_service.exoplayer.other.Constants.NETWORK_ERROR
import ru.zensabex.lk.audio_service.exoplayer.other.Event
import ru.zensabex.lk.audio_service.exoplayer.other.Resource

/**
 * The app side of MusicService: connects a media browser to it on creation and mirrors the
 * session's playback state and current song as LiveData. Commands go through transportControls,
 * which is usable once the browser has connected.
 */
class MusicServiceConnection(context: Context) {

    private val _isConnected = MutableLiveData<Event<Resource<Boolean>>>()
    val isConnected: LiveData<Event<Resource<Boolean>>> = _isConnected

    private val _networkError = MutableLiveData<Event<Resource<Boolean>>>()
    val networkError: LiveData<Event<Resource<Boolean>>> = _networkError

    private val _playbackState = MutableLiveData<PlaybackStateCompat?>()
    val playbackState: LiveData<PlaybackStateCompat?> = _playbackState

    private val _curPlayingSong = MutableLiveData<MediaMetadataCompat?>()
    val curPlayingSong: LiveData<MediaMetadataCompat?> = _curPlayingSong

    private lateinit var mediaController: MediaControllerCompat

    /**
     * Must be declared before mediaBrowser, because property initializers run in order and the
     * browser is given this callback while it is built.
     */
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)

    /**
     * connect() is asynchronous, and its result arrives later in MediaBrowserConnectionCallback.
     */
    private val mediaBrowser = MediaBrowserCompat(
        context,
        ComponentName(context, MusicService::class.java),
        mediaBrowserConnectionCallback,
        null
    ).apply { connect() }

    /**
     * mediaController is lateinit, so reading this before onConnected has run throws
     * UninitializedPropertyAccessException.
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    private inner class MediaBrowserConnectionCallback(
        private val context: Context
    ) : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            // Built from the token the service set in onCreate. Registering the callback here is
            // what makes playbackState and curPlayingSong update.
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(MediaControllerCallback())
            }
            // postValue works from any thread, but it keeps only the latest value if several
            // arrive before the main thread handles them.
            _isConnected.postValue(Event(Resource.success(true)))
        }

        override fun onConnectionSuspended() {
            _isConnected.postValue(Event(Resource.error("The connection was suspended", false)))
        }

        override fun onConnectionFailed() {
            _isConnected.postValue(Event(Resource.error("Couldn't connect to media browser", false)))
        }
    }

    private inner class MediaControllerCallback : MediaControllerCompat.Callback() {

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            _playbackState.postValue(state)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            _curPlayingSong.postValue(metadata)
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            when (event) {
                // Handles only NETWORK_ERROR, which MusicService sends on a player error, and
                // ignores other events.
                NETWORK_ERROR -> _networkError.postValue(
                    Event(Resource.error("Couldn't connect to the server. Please check your internet connection.", null))
                )
            }
        }

        override fun onSessionDestroyed() {
            // A destroyed session is reported the same way as a suspended connection, with an
            // error carrying false.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }
    }
}
