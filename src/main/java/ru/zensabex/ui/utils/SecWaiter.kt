/*
 * Keeps a set of keys for blocks currently fully visible. onBlockShow fires action at once and
 * updates the set. sendOneSecEvents starts a coroutine that waits, then calls delayAction for
 * every key still in the set. cancelOneSecEvents stops a pending pass.
 */
package ru.zensabex.ui.utils

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.zensabex.ui.compose.utils.Visible
import ru.zensabex.ui.compose.utils.becomeFullyVisible

// Reports blocks that became fully visible, and after delayTimeout reports those still tracked as visible.
class SecWaiter(
    private val scope: CoroutineScope,
    private val delayTimeout: Duration = 1L.toDuration(DurationUnit.SECONDS),
    private val action: (key: Any) -> Unit,
    private val delayAction: (key: Any) -> Unit
) {
    private val actionsSet: MutableSet<Any> = mutableSetOf<Any>()
    private var job: Job? = null

    fun onBlockShow(key: Any, previous: Visible?, new: Visible) {
        if (becomeFullyVisible(previous, new)) {
            action(key)
            actionsSet += key
        } else {
            actionsSet -= key
        }
    }

    fun sendOneSecEvents() {
        // Cancelling first keeps at most one pending pass, so repeated calls restart the delay.
        job?.cancel()
        job = scope.launch {
            delay(delayTimeout)
            actionsSet.forEach(delayAction)
        }
    }

    fun cancelOneSecEvents() {
        job?.cancel()
    }
}
