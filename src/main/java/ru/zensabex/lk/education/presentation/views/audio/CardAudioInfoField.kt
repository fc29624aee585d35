/*
 * Card field that shows a title and subtitle beside a play/pause button. Taps on the button's
 * container are debounced and passed to onPlayClicked with the button's current state, while
 * setPlaying and setPause let the owner switch that state after acting on it.
 */
package ru.zensabex.lk.education.presentation.views.audio

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ru.zensabex.lk.education.R
import ru.zensabex.ui.utils.delegate
import ru.zensabex.ui.utils.inflateView
import ru.zensabex.ui.utils.onClickWithDebounce

class CardAudioInfoField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : FrameLayout(context, attrs, defStyleAttr) {

    var title: String? by delegate(R.id.title)
    var subtitle: String? by delegate(R.id.subtitle)

    private val playBtn: PlayPauseImageView
    /**
     * The default is a no-op, so taps made before a listener is assigned are ignored.
     */
    var onPlayClicked: (PlayPauseState) -> Unit = {}

    init {
        inflateView(R.layout.field_card_audio_info)

        playBtn = findViewById(R.id.playBtn)
        val playBtnContainer = findViewById<View>(R.id.playBtnContainer)
        playBtnContainer.onClickWithDebounce {
            onPlayClicked(playBtn.state)
        }
    }

    fun setPlaying() {
        playBtn.state = PlayPauseState.PLAY
    }

    fun setPause() {
        playBtn.state = PlayPauseState.PAUSE
    }

}
