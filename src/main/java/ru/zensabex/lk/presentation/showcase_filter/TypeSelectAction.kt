/*
 * Click handler that sends its captured product type to the fragment's view model when invoked.
 */
package ru.zensabex.lk.presentation.showcase_filter

import ru.zensabex.core.domain.model.showcase.AdsFilterProductType

internal class TypeSelectAction(
    private val fragment: ShowcaseFilterFragment,
    private val type: AdsFilterProductType,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onTypeSelect(type)
    }
}
