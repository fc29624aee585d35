/*
 * The two states of the play/pause button, compared by identity in renderState.
 */
package ru.zensabex.lk.education.presentation.views.audio

sealed class PlayPauseState {
    object PLAY : PlayPauseState()
    object PAUSE : PlayPauseState()
}
