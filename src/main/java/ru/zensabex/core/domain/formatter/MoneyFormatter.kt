/*
 * Contract that renders Money as text in a plain form, a configurable form and a form paired with
 * a yield value.
 */
package ru.zensabex.core.domain.formatter

import ru.zensabex.core.domain.payment.Money

interface MoneyFormatter {

    fun money(money: Money): String

    /**
     * withSign is a nullable Boolean, so null is a third choice beside true and false.
     */
    fun moneyTricky(
            money: Money,
            withSign: Boolean? = null,
            withSymbol: Boolean = true,
            fractionLength: Int = 2,
            removeEndZero: Boolean = true
    ): String

    fun moneyYield(money: Money, value: Double?): String
}
