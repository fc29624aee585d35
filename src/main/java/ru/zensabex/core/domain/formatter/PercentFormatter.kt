/*
 * Contract for rendering doubles as plain numbers or percentages, with choices for sign,
 * separators, fraction length and trimming of trailing zeros.
 */
package ru.zensabex.core.domain.formatter

interface PercentFormatter {
    /**
     * number is nullable here, unlike the value in percent and percentTricky, so implementations
     * must accept null.
     */
    fun formatNumber(
            number: Double?,
            leadingGroupDelimeter: Char = '.',
            withSign: Boolean? = null,
            fractionLength: Int = 2,
            removeEndZero: Boolean = true
    ): String

    fun percent(value: Double): String

    fun percentTricky(
            value: Double,
            withSign: Boolean? = null,
            digitsSeparator: Char = ',',
            withSymbol: String = "%",
            fractionLength: Int = 2,
            removeEndZero: Boolean = true
    ): String
}
