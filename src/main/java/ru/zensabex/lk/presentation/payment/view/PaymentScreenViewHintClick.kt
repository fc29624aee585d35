/*
 * Adapts a no-argument callback into a hint-target handler, ignoring which target was clicked.
 */
package ru.zensabex.lk.presentation.payment.view

import ru.zensabex.ui.compose.core.Hintable

private class PaymentScreenViewHintClick(
    private val onHintCommissionClick: () -> Unit,
) : (Hintable.Target) -> Unit {
    override fun invoke(target: Hintable.Target) {
        onHintCommissionClick()
    }
}
