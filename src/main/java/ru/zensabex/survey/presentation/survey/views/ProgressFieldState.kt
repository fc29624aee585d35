/*
 * Holds the current step, an optional total, and whether this step is the last.
 */
package ru.zensabex.survey.presentation.survey.views

data class ProgressFieldState(
    val progress: Pair<Int, Int?> = 1 to null,
    val isLast: Boolean = false
)
