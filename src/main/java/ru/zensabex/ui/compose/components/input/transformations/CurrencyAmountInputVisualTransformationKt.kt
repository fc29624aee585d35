@file:JvmName("CurrencyAmountInputVisualTransformationKt")

package ru.zensabex.ui.compose.components.input.transformations

import ru.zensabex.core.utils.digitsOnly

private const val empty = "0"

/**
 * Keeps digits only and groups them in threes from the right with U+202F, e.g. "1234567" gives "1
 * 234 567". No digits gives "0".
 */
fun String.toMoneyFormatted(): String {
    var formattedText = digitsOnly()
        .reversed()
        .chunked(3)
        .joinToString("\u202F")
        .reversed()
    if (formattedText.isEmpty()) {
        formattedText = empty
    }
    return formattedText
}
