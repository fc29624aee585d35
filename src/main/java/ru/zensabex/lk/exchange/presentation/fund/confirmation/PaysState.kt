/*
 * Share and money entry state; the flags in the body are computed in the constructor, so each
 * copy() recomputes them.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

import ru.zensabex.core.domain.payment.Money

data class PaysState(
    val maxAmount: Double,
    val maxMoney: Money,
    val selectedAmount: Double,
    val selectedMoney: Money,
    val moneyHint: MoneyHint?,
    val leftHint: KeyboardSuggestion? = null,
) {
    val continueEnable: Boolean = selectedAmount > 0
    val moneyInputEnable: Boolean = maxAmount >= 1
    /**
     * Reaching the maximum on either side counts, e.g. 5.0 of 5.0 shares.
     */
    val moreMax: Boolean = selectedAmount >= maxAmount || selectedMoney >= maxMoney
    val rightHint = KeyboardSuggestion(count = maxAmount, price = maxMoney, showAllText = true)
}
