/*
 * Carries the sell form's input values; the two flags below are computed when an instance is
 * built, so each copy recomputes them.
 */
package ru.zensabex.lk.sell_product.presentation.fund

import ru.zensabex.core.domain.payment.Money

data class InputState(
    val isEnable: Boolean,
    val selectedPiesCount: Double,
    val selectedSellMoney: Money,
    val selectedSuggestion: KeyboardSuggestion? = null,
    val beforeCommissionMoney: Money,
    val commissionMoney: Money,
    val ndfl: Money,
    val isKeyboardVisible: Boolean,
    val leftHint: KeyboardSuggestion? = null,
    val rightHint: KeyboardSuggestion? = null,
) {
    /**
     * False when either value is zero or negative.
     */
    val actionsEnabled = selectedSellMoney.amount > 0 && selectedPiesCount > 0
    /**
     * Set only for a positive commission with the keyboard hidden or input disabled.
     */
    val commentWarning = commissionMoney.amount > 0 && (!isKeyboardVisible || !isEnable)
}
