/*
 * Adapts a no-argument completion into a Boolean callback that ignores its argument.
 */
package ru.zensabex.lk.presentation.payment

internal fun purchaseEventCallback(onComplete: () -> Unit): (Boolean) -> Unit = { _ ->
    onComplete()
}
