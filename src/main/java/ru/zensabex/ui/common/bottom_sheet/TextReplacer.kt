/*
 * Fills placeholders in a string with values formatted by a Formatter the caller supplies.
 * Replacements run in list order, each over the result of the one before, so a later placeholder
 * that appears in an earlier value also gets replaced. A null value becomes an empty string.
 */
package ru.zensabex.ui.common.bottom_sheet

import org.joda.time.LocalDate
import ru.zensabex.core.domain.payment.Money

class TextReplacer(private val replacements: List<Pair<String, Value>>) {

    constructor(vararg replacements: Pair<String, Value>) : this(replacements.toList())

    fun replace(text: String, formatter: Formatter): String {
        var replacedText = text
        replacements.forEach { (placeholder, replacement) ->
            val formattedReplacement = format(formatter, replacement)
            // Every occurrence is replaced, so "{a} and {a}" with {a} set to "5" gives "5 and 5".
            replacedText = replacedText.replace(placeholder, formattedReplacement)
        }
        return replacedText
    }

    private fun format(formatter: Formatter, value: Value): String {
        return when (value) {
            is Value.Text -> value.value.orEmpty()
            is Value.Amount -> value.value?.let(formatter::money).orEmpty()
            is Value.Date -> value.value?.let(formatter::date).orEmpty()
        }
    }

    interface Formatter {
        fun money(money: Money): String
        fun date(date: LocalDate): String
    }

    sealed class Value {
        class Text(val value: String?) : Value()
        class Amount(val value: Money?) : Value()
        class Date(val value: LocalDate?) : Value()
    }
}
