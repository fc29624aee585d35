/*
 * Runs a callback once the lifecycle emits ON_DESTROY. The observer ignores every other event and
 * passes the emitting owner to the action.
 */
package ru.zensabex.ui.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

fun Lifecycle.doOnDestroy(action: (LifecycleOwner) -> Unit) {
    addObserver(
        LifecycleEventObserver { owner, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                action(owner)
            }
        }
    )
}
