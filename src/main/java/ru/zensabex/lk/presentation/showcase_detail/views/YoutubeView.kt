/*
 * Shows a showcase detail block with an embedded YouTube player, a PDF card, or both. The state
 * overload unpacks the video and pdf strings and passes them to the string overload, which decides
 * what to draw. The player is a YouTubePlayerView hosted through AndroidView. It cues the video
 * once ready, calls onVideoStarted when playback enters the playing state and reports visibility
 * through a modifier. It is released when the view leaves composition.
 */
package ru.zensabex.lk.presentation.showcase_detail.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import ru.zensabex.core.utils.extractVideoIdFromUrl
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.compose.utils.roundCorners

@Composable
internal fun VideoBlock(
    state: ShowcaseDetailBlockState.VideoState,
    onVideoStarted: () -> Unit,
    onVideoBecameVisible: () -> Unit,
    onPdfClick: () -> Unit
) {
    // Delegates, so callers holding only raw strings share the same layout.
    VideoBlock(state.video, state.pdf, onVideoStarted, onVideoBecameVisible, onPdfClick)
}

@Composable
internal fun VideoBlock(
    video: String?,
    pdf: String?,
    onVideoStarted: () -> Unit,
    onVideoBecameVisible: () -> Unit,
    onPdfClick: () -> Unit
) {
    // Draws nothing when both values are null or blank. For example, video "  " with pdf null
    // draws no column, while video null with pdf "doc" draws a column holding only the PDF card.
    if (!(video.isNullOrBlank() && pdf.isNullOrBlank())) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Blank values are filtered again here, because the outer check only guarantees that
            // at least one of the two is usable.
            video?.takeIf { it.isNotBlank() }?.let {
                YoutubeView(it, onVideoStarted, onVideoBecameVisible)
            }
            pdf?.takeIf { it.isNotBlank() }?.let {
                CellCard(
                    left = Left.Illustration(
                        source = ImageSource.Res(R.drawable.ic_pdf)
                    ),
                    middle = Middle.MultilineTitle(
                        title = stringResource(R.string.presentation),
                        subtitle = stringResource(R.string.product_info)
                    ),
                    onClick = onPdfClick
                )
            }
        }
    }
}

@Composable
private fun YoutubeView(
    url: String,
    onVideoStarted: () -> Unit,
    onVideoBecameVisible: () -> Unit
) {
    // The factory runs once for this node, and no update block is given, so the listener keeps the
    // url and callbacks from the first composition; later changes do not reach the existing
    // player.
    AndroidView(
        factory = { context ->
            YouTubePlayerView(context).apply {
                // The served player draws the web controls, which have no custom actions; the
                // fullscreen button is hidden through the player options passed to initialize.
                enableAutomaticInitialization = false
                // This explicit call is made with automatic initialization switched off, so the
                // custom player options below can be passed in.
                initialize(
                    object : AbstractYouTubePlayerListener() {
                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            // If no id is extracted, the player stays empty. cueVideo loads the
                            // video at 0 seconds without starting it, so the user must press play.
                            url.extractVideoIdFromUrl()?.let {
                                youTubePlayer.cueVideo(it, 0f)
                            }
                        }

                        override fun onStateChange(
                            youTubePlayer: YouTubePlayer,
                            state: PlayerConstants.PlayerState
                        ) {
                            super.onStateChange(youTubePlayer, state)
                            // Fires on every transition into PLAYING, so resuming after a pause
                            // calls onVideoStarted again.
                            if (state == PlayerConstants.PlayerState.PLAYING) {
                                onVideoStarted()
                            }
                        }
                    },
                    IFramePlayerOptions.Builder().controls(1).fullscreen(0).build()
                )
            }
        },
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
            .roundCorners(16.dp)
            .onBecameVisible(action = onVideoBecameVisible),
        onRelease = { it.release() }
    )
}
