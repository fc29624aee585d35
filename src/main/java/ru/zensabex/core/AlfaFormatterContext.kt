/*
 * Builds Android display strings on top of AlfaFormatter: file sizes, parsed numbers, share and
 * fund counts, compact large amounts, floored percentages and remaining-time periods. Most methods
 * pick a case from the input's magnitude or shape. They then fill a string resource through the
 * given Context or delegate to AlfaFormatter.
 */
package ru.zensabex.core

import android.content.Context
import android.net.Uri

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.round
import kotlin.math.roundToLong

import org.joda.time.Period

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.utils.getFileSize
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.format
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.core.utils.orZero

object AlfaFormatterContext {

    /**
     * Dot decimals, used only by formatMillion, unlike AlfaFormatter's comma.
     */
    private val symbols = DecimalFormatSymbols().apply {
        groupingSeparator = '\u00a0'
        decimalSeparator = '.'
    }
    private const val kb = 1024
    private const val mb = 1024 * 1024

    /**
     * Sizes below 1024 are shown in bytes. Larger sizes are divided by kb or mb and printed with
     * wholeFormatter, which shows two to six truncated fraction digits.
     */
    fun formattedFileSize(uri: Uri, context: Context): String {
        val fileSize = uri.getFileSize(context)
        return when {
            fileSize < kb -> {
                context.resources.getString(R.string.size_b, fileSize.toString())
            }

            fileSize < mb -> {
                context.resources.getString(R.string.size_kb, wholeFormatter.format(fileSize / kb))
            }

            else -> {
                context.resources.getString(R.string.size_mb, wholeFormatter.format(fileSize / mb))
            }
        }
    }

    /**
     * Set up together with the object before any method runs; it is the same instance
     * AlfaFormatter caches for fraction count 6.
     */
    private val wholeFormatter = AlfaFormatter.getDecimalFormatter(6)

    fun getDoubleFromString(string: String): Double {
        val filterNBSP = string.replace(",", ".")
        val filtered = filterNBSP.replace(Regex(""), "")
        return when {
            filtered.isBlank() -> 0.0
            filtered.contains(".") -> {
                filtered.trimEnd { it == '0' }.takeIf { it.isNotEmpty() }?.toDouble().orZero()
            }

            else -> filtered.toDouble()
        }
    }

    fun getFormattedString(sharesCount: Double, shareCost: Money, context: Context): String {
        val countInRub = " (~" + AlfaFormatter.moneyTricky(money = shareCost, fractionCount = 0) + ")"
        return getFormattedFundCount(sharesCount, context) + countInRub
    }

    fun getFormattedFundCount(shareAmount: Double, context: Context): String {
        return getFormattedPiesCountFor(shareAmount, context, Plural.Fund)
    }

    fun getFormattedPiesCountFor(shareAmount: Double, context: Context): String {
        return getFormattedPiesCountFor(shareAmount, context, Plural.Pies)
    }

    private fun getFormattedPiesCountFor(shareAmount: Double, context: Context, plural: Plural): String {
        // Whole amounts use the Russian plural resource with the absolute value as an Int.
        // Fractional ones use Double.toString with a comma, so 2.5 gives 2,5.
        return if ((shareAmount % 1).equals(0.0)) {
            context.getRuQuantityString(
                plural,
                shareAmount.absoluteValue.toInt(),
                shareAmount.absoluteValue.toInt()
            )
        } else {
            context.resources.getString(
                R.string.fund_balance,
                shareAmount.toString().replace(".", ",")
            )
        }
    }

    fun formatMillion(money: Money, withSymbol: Boolean = false, endingString: String): String {
        // endingString becomes part of the DecimalFormat pattern, so pattern characters in it are
        // interpreted rather than printed. From one million up, the amount is shown in millions
        // with at most two fraction digits, so 2345678 gives 2.35. Smaller and negative amounts
        // use moneyTricky with no fraction.
        val df = DecimalFormat("#0.## $endingString", symbols).apply {
            decimalFormatSymbols = symbols
            maximumFractionDigits = 2
        }
        return if (money.amount >= 1000000) {
            val moneyText = df.format(money.amount / 1000000)
            if (withSymbol) moneyText + "" + money.currency.symbol else moneyText
        } else {
            AlfaFormatter.moneyTricky(money, showSymbol = withSymbol, fractionCount = 0)
        }
    }

    fun formatPercentWithMinAround(
        value: Double,
        withSymbol: Boolean = false,
        showFraction: Boolean = true,
        minAround: Double = 0.01
    ): String {
        val suffix = if (withSymbol) "%" else ""
        // Works in floored hundredths: 12.345 becomes 1234, printed as 12.34, and 1.0 becomes 100,
        // padded to 1.00. Values under minAround, negatives included, are replaced by minAround
        // and prefixed with <, giving <0.01 by default.
        val absValue = (if (value >= minAround) {
            (floor(value * 100)).toInt()
        } else {
            (floor(minAround * 100)).toInt()
        })
        val secondPart = (absValue % 100).absoluteValue
        val secondPartString = if (showFraction) {
            (if (secondPart < 10) ".0" else ".") + secondPart.toString()
        } else ""
        return if (value >= minAround) {
            "" + absValue / 100 + secondPartString + suffix
        } else {
            "<" + absValue / 100 + secondPartString + suffix
        }
    }

    fun formatAmountToPretty(context: Context, money: Money, withSymbol: Boolean = true): String {
        // Below a million, the amount is rounded to steps of 50 thousand, so 730000 gives 750.
        // Below 1e8 it is floored to tenths of a million, so 12345678 gives 12.3. Below 1e9 it is
        // rounded up to whole millions, and beyond that to whole billions. Negative amounts take
        // the first branch.
        return if (money.amount < 1e6) {
            context.getString(R.string.money_thousands, (round(money.amount / 50000) * 50).toLong())
                .run { if (withSymbol) plus("" + money.currency.symbol) else this }
        } else if (money.amount < 1e8) {
            context.getString(
                R.string.money_millions,
                (floor(money.amount / 100_000) / 10).format(1)
            ).run { if (withSymbol) plus("" + money.currency.symbol) else this }
        } else if (money.amount < 1e9) {
            context.getString(R.string.money_millions, ceil(money.amount / 1_000_000).toLong().toString())
                .run { if (withSymbol) plus("" + money.currency.symbol) else this }
        } else {
            context.getString(
                R.string.money_billions, (money.amount / 1_000_000_000).roundToLong()
            ).run { if (withSymbol) plus("" + money.currency.symbol) else this }
        }
    }

    fun formatCount(value: Double, context: Context): String {
        // Five truncated fraction digits, with trailing zeros and the comma removed: 3.14 gives
        // 3,14 and 2.0 gives 2.
        return context.getString(
            R.string.count_with_dot,
            AlfaFormatter.formatNumber(
                value, ',', fractionCount = 5, removeEndZero = true
            )
        )
    }

    fun formatExpiredPeriod(expire: Period, context: Context): String {
        // The Period is not normalized, so the branch follows the fields it already holds. For
        // example, 1 year 2 months 10 days gives 14 months and 10 days, while a 90-day Period
        // stays in the days branch. Each branch leads with the Remain plural counted by its
        // largest unit, then joins three parts with spaces.
        val months = expire.years * 12 + expire.months
        val days = expire.weeks * 7 + expire.days
        val hours = expire.hours
        val minutes = expire.minutes

        return when {
            expire.years > 0 || expire.months > 0 -> {
                listOf<String>(
                    context.resources.getRuQuantityString(Plural.Remain, months, months),
                    context.resources.getRuQuantityString(Plural.Months, months, months),
                    context.resources.getRuQuantityString(Plural.Days, days, days)
                )
            }

            expire.weeks > 0 || expire.days > 0 -> {
                listOf<String>(
                    context.resources.getRuQuantityString(Plural.Remain, days, days),
                    context.resources.getRuQuantityString(Plural.Days, days, days),
                    context.getString(R.string.format_expired_hours, expire.hours)
                )
            }

            else -> {
                listOf<String>(
                    context.resources.getRuQuantityString(Plural.Remain, expire.hours, expire.hours),
                    context.getString(R.string.format_expired_hours, hours),
                    context.getString(R.string.format_expired_mins, minutes)
                )
            }
        }.joinToString(" ")
    }
}
