/*
 * Shows a play/pause button whose icon changes by starting an animated vector drawable each time
 * state is set to a different value. The setter calls renderState before storing the new value, so
 * renderState compares against the old state and returns early on a repeat.
 */
package ru.zensabex.lk.education.presentation.views.audio

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import ru.zensabex.lk.education.R

class PlayPauseImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    private val mPlayToPauseAnim = AnimatedVectorDrawableCompat.create(context, R.drawable.play_to_pause)
    private val mPauseToPlay  = AnimatedVectorDrawableCompat.create(context, R.drawable.pause_to_play)

    var state: PlayPauseState = PlayPauseState.PAUSE
        set(value) {
            renderState(value)
            field = value
        }

    init {
        renderState(state)
    }

    private fun renderState(state: PlayPauseState) {
        // At construction state is PAUSE, so the init call returns here and no drawable is set
        // until the first change.
        if (state == this.state) return
        when (state) {
            PlayPauseState.PLAY -> {
                setImageDrawable(mPlayToPauseAnim)
                mPlayToPauseAnim!!.start()
            }
            PlayPauseState.PAUSE -> {
                setImageDrawable(mPauseToPlay)
                mPauseToPlay!!.start()
            }
        }
    }
}
