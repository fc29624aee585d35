/*
 * A () -> Unit action object whose call does nothing.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

private object NoOpAction : () -> Unit {
    override fun invoke() {
        // Ignore
    }
}
