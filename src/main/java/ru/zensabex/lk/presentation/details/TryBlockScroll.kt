/*
 * Lets a shared Boolean state be reset from a coroutine: after waiting 200 ms it writes false, and
 * cancellation during the wait leaves it unchanged.
 */
package ru.zensabex.lk.presentation.details

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TryBlockScroll(
    private val state: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    // Clears the flag after a short pause.
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200L)
        state.value = false
    }
}
