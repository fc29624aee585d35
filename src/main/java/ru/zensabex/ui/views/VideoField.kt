/*
 * Shows an embedded YouTube player for a video link, or hides itself when there is no link. bind
 * shows the view, hides the player's two custom actions and, once the player reports it is ready,
 * cues the video whose id is taken from the URL. recycle releases the player.
 */
package ru.zensabex.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController
import ru.zensabex.core.utils.extractVideoIdFromUrl
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.setGone
import ru.zensabex.ui.utils.setVisible

class VideoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Found lazily, on first use after init has inflated the layout that contains it.
     */
    private val player: YouTubePlayerView by lazy { findViewById(R.id.youtube_player) }

    init {
        inflateView(R.layout.item_product_addition_youtube)

        val offset16 = 16.asDpToPxi(context)
        // Sets a 16 dp top padding and keeps the other three sides as they are.
        setPadding(paddingLeft, offset16, paddingRight, paddingBottom)
    }

    fun bind(url: String?) {
        if (url == null) {
            setGone()
        } else {
            setVisible()
            player.apply {
                with(playerUiController) {
                    showCustomAction1(false)
                    showCustomAction2(false)
                }

                addYouTubePlayerListener(
                    object : AbstractYouTubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            // If no id can be taken from the URL, nothing is cued; otherwise the
                            // video is cued from 0 seconds.
                            url.extractVideoIdFromUrl()?.let { videoId ->
                                youTubePlayer.cueVideo(videoId, 0f)
                            }
                        }
                    }
                )
            }
        }
    }

    fun recycle() {
        player.release()
    }
}
