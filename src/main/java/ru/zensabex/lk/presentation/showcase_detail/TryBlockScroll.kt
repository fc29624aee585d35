/*
 * Waits 200 ms, then clears the flag; cancellation during the delay leaves it unchanged.
 */
package ru.zensabex.lk.presentation.showcase_detail

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun tryBlockScroll(state: MutableState<Boolean>) {
    delay(200)
    state.value = false
}
