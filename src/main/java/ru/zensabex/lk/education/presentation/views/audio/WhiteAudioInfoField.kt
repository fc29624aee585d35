/*
 * Shows an audio item as a card: it inflates its layout, binds title and subtitle through
 * delegates, pushes max and current progress into a progress bar, and forwards play and close taps
 * to replaceable callbacks. The play callback gets the button's present state, which only changes
 * through setPlaying or setPause.
 */
package ru.zensabex.lk.education.presentation.views.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import ru.zensabex.lk.education.R
import ru.zensabex.ui.utils.delegate
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce

class WhiteAudioInfoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : FrameLayout(context, attrs, defStyleAttr) {

    var onPlayClicked: (state: PlayPauseState) -> Unit = {}
    var onCloseClicked: () -> Unit = {}

    var title: String? by delegate(R.id.title)
    var subtitle: String? by delegate(R.id.subtitle)

    /**
     * Property initializers skip the setter, so the bar keeps its layout values until these are
     * first assigned.
     */
    var maxProgress: Int = 100
        set(value) {
            field = value
            progressBlue.max = value
        }

    var currentProgress: Int = 100
        set(value) {
            field = value
            progressBlue.progress = value
        }

    private val progressBlue: ProgressBar
    private val playBtn: PlayPauseImageView

    /**
     * Inflation must come first, or the following findViewById calls find nothing.
     */
    init {
        inflateView(R.layout.field_white_audio_info)
        progressBlue = findViewById(R.id.progressBlue)
        playBtn = findViewById(R.id.playBtn)
        // The view never toggles the state itself; the caller reacts and then calls setPlaying or
        // setPause.
        findViewById<View>(R.id.playBtnContainer).onClickWithDebounce { onPlayClicked(playBtn.state) }
        findViewById<View>(R.id.closeBtn).onClickWithDebounce { onCloseClicked() }
    }

    fun setPlaying() {
        playBtn.state = PlayPauseState.PLAY
    }

    fun setPause() {
        playBtn.state = PlayPauseState.PAUSE
    }

}
