package ru.zensabex.core.utils

import android.content.Context
import android.content.res.Resources
import android.icu.text.PluralRules
import java.util.Locale

fun Resources.getRuQuantityString(plural: Plural, quantity: Int): String =
    getString(plural.getStringRes(quantity))

fun Resources.getRuQuantityString(plural: Plural, quantity: Int, vararg formatArgs: Any): String =
    String.format(getString(plural.getStringRes(quantity)), *formatArgs)

fun Context.getRuQuantityString(plural: Plural, quantity: Int, vararg formatArgs: Any): String =
    resources.getRuQuantityString(plural, quantity, *formatArgs)

/**
 * Built once, on first use.
 */
private val rule by lazy {
    PluralRules.forLocale(Locale("ru"))
}

private fun Plural.getStringRes(quantity: Int): Int {
    // Russian plural rules put 0 in "many", so zero is checked first to use its own resource.
    if (quantity == 0) return zero
    // For example, 1 and 21 give one, 3 gives few, and 11 and 25 give many.
    return when(rule.select(quantity.toDouble())) {
        "one" -> one
        "two" -> two
        "few" -> few
        "many" -> many
        else -> other
    }
}
