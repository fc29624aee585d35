/*
 * Fills the no-argument callback type with a body doing nothing.
 */
package ru.zensabex.lk.presentation.details

internal object ShowIIsTermBottomNoOp : () -> Unit {
    override fun invoke() = Unit
}
