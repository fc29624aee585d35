/*
 * Describes what a bottom info area shows: a Money balance, or one of the fixed states Iis or
 * DuCombo.
 */
package ru.zensabex.ui.views

import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.payment.Money

sealed class BottomInfoState {
    class Balance(val money: Money) : BottomInfoState()

    object Iis : BottomInfoState()

    object DuCombo : BottomInfoState()

    companion object {
        /**
         * isIis is checked first, so a type with both flags maps to Iis. A type with neither flag
         * gives null, and this factory never returns Balance.
         */
        fun createCombo(type: EnlargedType): BottomInfoState? {
            return when {
                type.isIis -> Iis
                type.isLinked -> DuCombo
                else -> null
            }
        }
    }
}
