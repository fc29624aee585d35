/*
 * Formats money, percentages, plain numbers and dates as text for the MoneyFormatter,
 * PercentFormatter and DateFormatter interfaces. Every number goes through getDecimalFormatter,
 * which builds one DecimalFormat per fraction count, with a comma decimal separator and
 * truncation. money and percent trim trailing zeros from its output. The Tricky variants and
 * formatNumber rebuild the text from its integer and fraction parts, adding a chosen delimiter and
 * sign prefix. Dates use Joda patterns directly or a SimpleDateFormat cached per pattern string;
 * both caches are shared object state, so every caller reuses the same formatter instances.
 */
package ru.zensabex.core

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.absoluteValue

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.formatter.DateFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.formatter.DateTimeFormat
import ru.zensabex.core.domain.formatter.MoneyFormatter
import ru.zensabex.core.domain.formatter.PercentFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.abs

object AlfaFormatter : MoneyFormatter, PercentFormatter, DateFormatter {
    private val locale = Locale("", "")
    private val symbols = DecimalFormatSymbols().apply {
        minusSign = minusChar
        groupingSeparator = smallSpace
        decimalSeparator = ','
    }
    private val formattersMap = mutableMapOf<Int, DecimalFormat>()
    private val dateFormattersMap = mutableMapOf<String, SimpleDateFormat>()

    /**
     * Returns the cached DecimalFormat for fractionCount, or creates and stores one. Rounding DOWN
     * truncates toward zero. The pattern's two-digit fraction minimum stays unless fractionCount
     * is below 2. With 2, 1234.567 gives 1234,56 with a smallSpace after the 1, and 5.0 gives
     * 5,00.
     */
    internal fun getDecimalFormatter(fractionCount: Int): DecimalFormat {
        return formattersMap[fractionCount] ?: DecimalFormat("###,##0.00", symbols).apply {
            roundingMode = RoundingMode.DOWN
            maximumFractionDigits = fractionCount
            decimalFormatSymbols = symbols
            groupingSize = 3
        }.also {
            formattersMap[fractionCount] = it
        }
    }

    private fun getDateFormat(format: String): SimpleDateFormat {
        return dateFormattersMap[format] ?: SimpleDateFormat(format, locale).also {
            dateFormattersMap[format] = it
        }
    }

    override fun money(money: Money): String {
        // The two-digit formatter always emits the comma, so trimming drops only fraction zeros:
        // 100.0 gives 100 and 1500.5 gives 1 500,5, before the symbol is added.
        return getDecimalFormatter(2).format(money.amount).trimEndSymbols() + "" + money.currency.symbol
    }

    override fun percent(value: Double): String {
        return getDecimalFormatter(2).format(value).trimEndSymbols() + "%"
    }

    override fun moneyYield(money: Money, percent: Double?): String {
        // The amount is shown without its sign; the percent part uses percentTricky with showSign
        // false and the interface's other defaults.
        return this.money(money.abs()) + (percent?.let { "" + percentTricky(it, false) } ?: "")
    }

    override fun moneyTricky(
        money: Money,
        showSign: Boolean?,
        showSymbol: Boolean,
        fractionCount: Int,
        removeEndZero: Boolean
    ): String {
        return if (showSign != false) {
            (if (showSign == true) {
                if (money.amount >= 0.0) "+" else ""
            } else {
                if (money.amount >= 0.0) "" else ""
            })
        } else {
            ""
        }.plus(
            formatNumber(
                money.amount, showSign = false, delimiter = ',',
                fractionCount = fractionCount, removeEndZero = removeEndZero
            )
        )
            .run {
                if (showSymbol) plus("" + money.currency.symbol) else this
            }
    }

    override fun percentTricky(
        value: Double,
        showSign: Boolean?,
        delimiter: Char,
        postfix: String,
        fractionCount: Int,
        removeEndZero: Boolean
    ): String {
        return if (showSign != false) {
            (if (showSign == true) {
                if (value >= 0.0) "+" else ""
            } else {
                if (value >= 0.0) "" else ""
            })
        } else {
            ""
        }.plus(
            formatNumber(
                value, showSign = false, delimiter = delimiter,
                fractionCount = fractionCount, removeEndZero = removeEndZero
            )
        ).plus(postfix)
    }

    override fun formatNumber(
        value: Double?,
        delimiter: Char,
        showSign: Boolean?,
        fractionCount: Int,
        removeEndZero: Boolean
    ): String {
        if (value == null) return ""
        // The magnitude is formatted and split on the formatter's comma. A missing fraction, as
        // with fractionCount 0, becomes 0 and is then either widened to fractionCount zeros or
        // cut. Longer fractions are cut to fractionCount.
        val (integerPart, fractionPart) = getDecimalFormatter(fractionCount).format(value.absoluteValue).run {
            split(',').let {
                it.first() to (it.getOrNull(1) ?: "0")
            }
        }.run {
            first to if (second == "0" && !removeEndZero) {
                ("0".repeat(fractionCount))
            } else {
                second.take(fractionCount)
            }
        }
        // The magnitude was formatted, so any sign comes only from this prefix, chosen by
        // showSign.
        return (when (showSign) {
            null -> ""
            true -> if (value >= 0.0) "+" else ""
            false -> if (value >= 0.0) "" else ""
        }.plus(integerPart).plus(delimiter).plus(
            fractionPart
        )).run {
            // Trimming removes trailing zeros and then the delimiter; otherwise the fraction is
            // right-padded, so with fractionCount 5, 3.5 formats as 3,50 and becomes 3,50000.
            if (removeEndZero) {
                trimEndSymbols(delimiter)
            } else {
                plus("0".repeat(fractionCount - fractionPart.length))
            }
        }
    }

    override fun formatDate(date: LocalDate): String {
        return date.toString("dd.MM.yyyy", locale)
    }

    override fun formatDateTime(date: LocalDateTime): String {
        return date.toString("dd.MM.yyyy HH:mm", locale)
    }

    override fun formatDate(date: LocalDate, format: DatePattern): String {
        // Converts through Joda's toDate and a cached SimpleDateFormat, so the result follows the
        // JVM default time zone.
        return getDateFormat(format.pattern).format(date.toDate())
    }

    override fun formatDateTime(date: LocalDateTime, format: DateTimeFormat): String {
        return getDateFormat(format.pattern).format(date.toDate())
    }

    /**
     * Meant for text that contains the delimiter; without it, integer zeros are stripped too,
     * turning 100 into 1.
     */
    private fun String.trimEndSymbols(delimiter: Char = ','): String {
        return trimEnd('0').trimEnd(delimiter)
    }
}

/**
 * Used as the grouping separator and the minus sign of the shared number symbols.
 */
const val smallSpace: Char = '\u202F'
const val minusChar: Char = '\u2212'

private const val defaultSeparator = ','
