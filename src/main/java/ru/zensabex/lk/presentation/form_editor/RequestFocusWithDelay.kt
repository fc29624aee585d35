/*
 * Suspends, then focuses the requester: does nothing if the input is unchanged, waits 100 ms
 * otherwise and 300 ms on first launch.
 */
package ru.zensabex.lk.presentation.form_editor

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

internal suspend fun requestFocusWithDelay(
    isInputChanged: Boolean,
    isFirstLaunch: Boolean,
    focusRequester: FocusRequester,
) {
    if (!isInputChanged) return
    if (isFirstLaunch) delay(200)
    delay(100)
    focusRequester.requestFocus()
}
