package ru.zensabex.lk.presentation.stories.single.slide_timer

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController

import ru.zensabex.core.utils.extractVideoIdFromUrl
import ru.zensabex.ui.utils.setVisible

/**
 * Drives a story slide from YouTube playback. Progress and completion come from player events, and
 * the player is created only on the first resumeOrStart.
 */
internal class YoutubeTimer(
    private val url: String,
    private val view: YouTubePlayerView,
    private val onProgress: (Float) -> Unit,
    private val onComplete: () -> Unit,
) : SlideTimer {

    /**
     * Stays null until the ready callback runs, so pause and resume do nothing before
     * then.
     */
    private var player: YouTubePlayer? = null

    // Set by cancel so a player that becomes ready later does not start the video
    private var isCancelled = false

    // Слушатель YT-библиотеки, отслеживающий состояние видео (в т.ч. его длительность)
    internal val tracker = YouTubePlayerTracker()

    init {
        // Показываем YT-вью
        view.setVisible()
    }

    override fun cancel() {
        isCancelled = true
        // The view is shared by the fragment's slides, so a cancelled timer's listener must not
        // report the progress or end of a later slide's video
        view.removeYouTubePlayerListener(progressListener)
        // Ставим видео на паузу
        player?.pause()
    }

    override fun resume() {
        // Продолжаем воспроизведение с того момента, где остановились
        player?.play()
    }

    override fun pause() {
        // Ставим видео на паузу
        player?.pause()
    }

    /**
     * The first call loads the video; later calls continue from the current position.
     */
    override fun resumeOrStart() {
        // Продолжаем воспроизведение
        if (player != null) resume()
        // Начинаем загрузку видео
        else show(view, url)
    }

    /* VIDEO'S LOAD ----------------------------------------------------------------------------- */

    private fun show(playerView: YouTubePlayerView, url: String) {
        // Убираем все элементы управления с вью
        playerView
            .playerUiController
            .showCustomAction1(false)
            .showCustomAction2(false)
            .showPlayPauseButton(false)
            .showVideoTitle(false)
            .enableLiveVideoUi(false)
            .showCustomAction1(false)
            .showCustomAction2(false)
            .showFullscreenButton(false)
            .showMenuButton(false)
            .showCurrentTime(false)
            .showDuration(false)
            .showSeekBar(false)
            .showBufferingProgress(false)
            .showYouTubeButton(false)

        // Ждем установки проигрывателя
        playerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback {
            // The URL must yield a video ID, otherwise the non-null assertion throws. Playback
            // starts from 0 seconds.
            override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
                if (isCancelled) return
                // Устанавливаем и настраиваем YT-проигрыватель
                youTubePlayer.loadVideo(url.extractVideoIdFromUrl()!!, 0f)
                // The tracker must be attached so videoDuration is known when computing progress.
                youTubePlayer.addListener(tracker)

                // Кэшируем его для возобновления и паузы
                player = youTubePlayer
            }
        })

        // Отслеживаем прогресс воспроизведения
        playerView.addYouTubePlayerListener(progressListener)
    }

    private val progressListener = object : AbstractYouTubePlayerListener() {
        override fun onStateChange(
            youTubePlayer: YouTubePlayer,
            state: PlayerConstants.PlayerState,
        ) {
            // Показ завершен
            if (state == PlayerConstants.PlayerState.ENDED) onComplete.invoke()
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            // second - текущее время видео
            val progress = tracker.videoDuration.let { if (it != 0f) second / it else 0f }

            // Получаем и прокидываем в прогресс-бар текущую позицию на таймлайне
            onProgress.invoke(progress)
        }
    }
}
