/*
 * Adapts the fragment's onBack to a plain no-argument callback for the header.
 */
package ru.zensabex.lk.presentation.details

internal class HeaderBackAction(
    private val fragment: ProductDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.onBack()
    }
}
