/*
 * Plays a video slide with ExoPlayer in the given view and turns playback position into slide
 * progress. The first resumeOrStart builds and prepares the player. When it reaches STATE_READY,
 * the loading view is hidden and a main-thread coroutine reports position over duration every
 * second. Buffering shows the loading view again, and both the end of playback and a playback
 * error call onComplete. pause stops the polling and the player, and cancel also releases the
 * player.
 */
package ru.zensabex.lk.presentation.stories.single.slide_timer

import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zensabex.lk.AppMain
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class ExoPlayerTimer(
    private val url: String,
    private val view: StyledPlayerView,
    private val loadingView: View,
    private val coroutineScope: CoroutineScope,
    private val onProgress: (progress: Float) -> Unit,
    private val exoPlayerCacheStorage: MediaSourceFactory,
    private val onComplete: () -> Unit,
) : SlideTimer {

    private var player: Player? = null
    private var job: Job? = null

    /**
     * Both views are shown together so the loading indicator covers the wait until playback is
     * ready.
     */
    init {
        view.setVisible()
        loadingView.setVisible()
    }

    override fun cancel() {
        job?.cancel()
        loadingView.setGone()
        player?.release()
    }

    override fun resume() {
        // Only resumes playback; polling is restarted by resumeOrStart or by a change to
        // STATE_READY.
        player?.play()
    }

    override fun pause() {
        job?.cancel()
        player?.pause()
    }

    override fun resumeOrStart() {
        // A null player means this is the first start. Later calls restart polling directly
        // because the player is already prepared.
        if (player == null) {
            initPlayer()
            // Attaches the player so its frames render in this view.
            view.player = player
        } else {
            startVideoTimer()
        }

        player?.play()
    }

    private fun initPlayer() {
        player = ExoPlayer
            .Builder(AppMain.context)
            .setMediaSourceFactory(exoPlayerCacheStorage)
            .build()

        val mediaItem = MediaItem.fromUri(url)

        with(view) {
            // Hides the built-in playback controls.
            useController = false
        }

        player?.apply {
            // Playback begins as soon as preparation finishes, without a separate play call.
            playWhenReady = true
            addMediaItem(mediaItem)
            prepare()
            addListener(object : Player.Listener {

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    onComplete()
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            loadingView.setVisible()
                        }

                        Player.STATE_IDLE -> {
                        }

                        Player.STATE_ENDED -> {
                            onComplete()
                        }

                        // Progress polling begins only once the player is able to play.
                        Player.STATE_READY -> {
                            startVideoTimer()
                        }
                    }
                }
            })
        }
    }

    private fun startVideoTimer() {
        // Cancelling any earlier job keeps a single polling loop, and hiding the loading view
        // marks the end of buffering.
        job?.cancel()
        loadingView.setGone()
        job = coroutineScope.launch(Dispatchers.Main) {
            while (true) {
                player?.let { player ->
                    val progress = player.currentPosition.toFloat() / player.duration

                    onProgress(progress)
                }

                // Progress is sampled once per second until the job is cancelled.
                delay(1000)
            }
        }
    }
}
