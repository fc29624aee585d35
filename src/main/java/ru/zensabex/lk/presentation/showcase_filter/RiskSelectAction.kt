/*
 * Click handler that forwards its captured risk level to the fragment's view model each time it is
 * invoked.
 */
package ru.zensabex.lk.presentation.showcase_filter

import ru.zensabex.core.domain.model.product.RiskLevel

internal class RiskSelectAction(
    private val fragment: ShowcaseFilterFragment,
    private val level: RiskLevel,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onRiskSelect(risk = level)
    }
}
