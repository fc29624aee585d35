/*
 * Satisfies the no-argument callback type with a body that does nothing.
 */
package ru.zensabex.lk.presentation.details

internal object ShowAntiMotivationNoOp : () -> Unit {
    override fun invoke() = Unit
}
