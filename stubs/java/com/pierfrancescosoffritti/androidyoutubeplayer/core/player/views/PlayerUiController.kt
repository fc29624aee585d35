package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import java.util.WeakHashMap

/**
 * Stand-in for the UI controller that YouTubePlayerView offered before version 11 of
 * android-youtube-player. The 12.x view served from Maven Central draws no controls of its own,
 * so this only records which controls the app asked to show; the player itself is untouched.
 */
class PlayerUiController internal constructor() {

    private val shown = mutableMapOf<String, Boolean>()

    /** Whether the app last asked to show the named control; controls it never mentioned show. */
    fun isShown(control: String): Boolean = shown[control] ?: true

    private fun set(control: String, show: Boolean): PlayerUiController = apply { shown[control] = show }

    fun showCustomAction1(show: Boolean) = set("customAction1", show)
    fun showCustomAction2(show: Boolean) = set("customAction2", show)
    fun showPlayPauseButton(show: Boolean) = set("playPause", show)
    fun showVideoTitle(show: Boolean) = set("videoTitle", show)
    fun enableLiveVideoUi(enable: Boolean) = set("liveVideoUi", enable)
    fun showFullscreenButton(show: Boolean) = set("fullscreen", show)
    fun showMenuButton(show: Boolean) = set("menu", show)
    fun showCurrentTime(show: Boolean) = set("currentTime", show)
    fun showDuration(show: Boolean) = set("duration", show)
    fun showSeekBar(show: Boolean) = set("seekBar", show)
    fun showBufferingProgress(show: Boolean) = set("bufferingProgress", show)
    fun showYouTubeButton(show: Boolean) = set("youTubeButton", show)
}

private val controllers = WeakHashMap<YouTubePlayerView, PlayerUiController>()

/** One controller per view, kept while the view lives. */
val YouTubePlayerView.playerUiController: PlayerUiController
    get() = synchronized(controllers) { controllers.getOrPut(this) { PlayerUiController() } }
