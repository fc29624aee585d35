/*
 * Owns one ExoPlayer for the life of the view model; initPlayer builds it lazily and onCleared
 * releases it. The fragment attaches the player to a view, gives it a url, and forwards lifecycle
 * events and play/pause taps, all of which do nothing until initPlayer has run. Playback errors
 * pass through a listener that logs them and queues a SimpleErrorAction. A retry prepares the
 * player again.
 */
package ru.zensabex.lk.education.presentation.video

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

import org.koin.java.KoinJavaComponent

import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class FullVideoViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java)
) : BaseViewModel<Nothing>() {

    private var videoPlayer: ExoPlayer? = null
    /**
     * Kept as a field so a single listener instance is added to the player.
     */
    private val listener = ExoPlayerListener {
        logError(it)
        addErrorAction(SimpleErrorAction)
    }

    /**
     * Builds a fresh logger on every read.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    /**
     * Stops and frees the player once the activity scope that holds this view model ends.
     */
    override fun onCleared() {
        videoPlayer?.stop()
        videoPlayer?.release()
        super.onCleared()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Prepares the current media item again after an error so loading is retried.
        videoPlayer?.prepare()
    }

    fun initPlayer(context: Context) {
        // Guards against a second build, so a recreated view reuses the existing player. The
        // seek-back step of 15000 ms is 15 seconds, and passing true lets the player handle audio
        // focus.
        if (videoPlayer == null) {
            videoPlayer = ExoPlayer.Builder(context)
                .setSeekBackIncrementMs(15000)
                .build()
                .run {
                    setAudioAttributes(audioAttributes, true)
                    addListener(listener)
                    this
                }
        }
    }

    fun bindToView(view: StyledPlayerView) {
        view.player = videoPlayer
    }

    fun setUrl(url: String) {
        val videoPlayer = videoPlayer ?: return
        val mediaItem = MediaItem.fromUri(url)

        // MediaItem.fromUri with the same url yields an equal item. Setting the same url again, as
        // after a rotation, therefore keeps the current position and playback.
        if (videoPlayer.currentMediaItem != mediaItem) {
            videoPlayer.setMediaItem(mediaItem)
            videoPlayer.prepare()
        }
    }

    fun onResume() {
        videoPlayer?.playWhenReady = true
    }

    fun onStop() {
        videoPlayer?.playWhenReady = false
    }

    fun onPlayClicked() {
        videoPlayer?.play()
    }

    fun onPauseClicked() {
        videoPlayer?.pause()
    }

    private class ExoPlayerListener(
        private val showErrorMessage: (Exception) -> Unit
    ) : Player.Listener {

        override fun onPlayerError(error: PlaybackException) {
            showErrorMessage(error)
        }
    }
}
