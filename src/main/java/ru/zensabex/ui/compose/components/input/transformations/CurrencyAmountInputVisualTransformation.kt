/*
 * Shows a raw amount as digits grouped in threes with narrow no-break spaces, then a narrow space
 * and a colored suffix. The offset mapping moves the cursor across the inserted spaces by counting
 * non-digits in the formatted text.
 */
package ru.zensabex.ui.compose.components.input.transformations

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import ru.zensabex.core.utils.digitsOnly

class CurrencyAmountInputVisualTransformation(
    private val suffix: String,
    private val suffixColor: Color,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val formattedText = text.text.toMoneyFormatted()
        val textWithSuffix = "$formattedText\u202F$suffix"
        val length = textWithSuffix.length
        val span = AnnotatedString.Range(
            item = SpanStyle(color = suffixColor),
            start = if (formattedText == "0") 0 else length - suffix.length,
            end = length,
        )
        val annotatedString = AnnotatedString(textWithSuffix, listOf(span), text.paragraphStyles)
        val moneyAmountOffsetMapping = MovableCursorOffsetMapping(textWithSuffix)
        return TransformedText(annotatedString, moneyAmountOffsetMapping)
    }

    private class MovableCursorOffsetMapping(
        private val newText: String,
    ) : OffsetMapping {

        /**
         * Any display that starts with '0' pins the cursor after it and maps every position back
         * to 0.
         */
        private fun isEmpty(): Boolean = newText.first().toString() == "0"

        override fun originalToTransformed(offset: Int): Int {
            if (isEmpty()) {
                return 1
            }
            var passedDigits = 0
            var passNonDigits = 0
            // Stops at the offset-th digit, counting the spaces before it. For "1 234", offset 2
            // passes '1', a space and '2', giving 2 + 1 = 3.
            for (i in 0 until newText.length) {
                if (!newText[i].isDigit()) {
                    passNonDigits++
                } else {
                    passedDigits++
                    if (passedDigits > offset - 1) {
                        break
                    }
                }
            }

            return offset + passNonDigits
        }

        override fun transformedToOriginal(offset: Int): Int {
            if (isEmpty()) {
                return 0
            }
            // Subtracts the non-digits left of the position, so offset 3 in "1 234" gives 2.
            return offset - newText.take(offset).count { !it.isDigit() }
        }
    }
}

private const val empty = "0"

fun String.toMoneyFormatted(): String {
    // Grouping the reversed digits anchors the groups at the right: "1234567" gives "765 432 1",
    // which reverses back to "1 234 567".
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
