/*
 * Formats doubles to strings without grouping.
 */
package ru.zensabex.core.utils

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Number format extensions
 */

fun Double.format(fracDigits: Int): String = DecimalFormat().apply {
    // The default rounding is HALF_EVEN with locale symbols, e.g. 1234.5678.format(2) gives
    // "1234.57".
    isGroupingUsed = false
    maximumFractionDigits = fracDigits
}.format(this)

fun Double.formattedPies(): String =
        DecimalFormat().apply {
            // A fixed dot separator keeps the output independent of locale; with grouping off, the
            // space separator is not applied.
            decimalFormatSymbols = DecimalFormatSymbols().apply {
                groupingSeparator = ' '
                decimalSeparator = '.'
            }
            isGroupingUsed = false
            maximumFractionDigits = 5
        }.format(this)

private val symbol = DecimalFormatSymbols().apply {
    decimalSeparator = '.'
}

private val formatter = DecimalFormat().apply {
    roundingMode = RoundingMode.DOWN
    decimalFormatSymbols = symbol
    maximumFractionDigits = 4
    isGroupingUsed = false
}

/**
 * Truncates rather than rounds, e.g. 1.23459 gives 1.2345.
 */
fun Double.formattedToFour(): Double =
        formatter.format(this).toDouble()
