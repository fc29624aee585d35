/*
 * Lays raw input into a mask template. Each maskText character found in charsForReplace takes the
 * next input character, and other mask characters are copied. The unfilled rest of the template is
 * the tail, which is shown in the disabled color only when showMask is set. The cursor mapping
 * uses only the filled part and treats each non-digit in it as a mask literal, so it lines up when
 * the slots hold digits.
 */
package ru.zensabex.ui.compose.components.input.transformations

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

import ru.zensabex.ui.compose.components.input.common.Mask

class MaskInputVisualTransformation(
    private val textEnableColor: Color,
    private val textDisabledColor: Color,
    private val mask: Mask,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {

        val (formattedText, tail) = text.text.toFormatted(mask)

        val textOrigin = if (mask.showMask) {
            "$formattedText$tail"
        } else {
            formattedText
        }

        // With showMask off, the second range is empty because it starts and ends at the text
        // length.
        val spans = listOf(
            AnnotatedString.Range(
                item = SpanStyle(color = textEnableColor),
                start = 0,
                end = formattedText.length,
            ),
            AnnotatedString.Range(
                item = SpanStyle(color = textDisabledColor),
                start = formattedText.length,
                end = textOrigin.length,
            ),
        )
        val annotatedString = AnnotatedString(textOrigin, spans)

        // The mapping is built from the filled part alone, so the cursor is clamped before any
        // tail.
        val maskPhoneOffsetMapping = MovableCursorOffsetMapping(
            newText = formattedText,
            original = text.text,
        )
        return TransformedText(annotatedString, maskPhoneOffsetMapping)
    }

    private fun String.toFormatted(mask: Mask): Pair<String, String> {
        var notMaskText = ""
        var rest = this
        for ((index, maskSymbol) in mask.maskText.withIndex()) {
            // Literals are emitted only while input remains. With maskText "##-##" and '#' as the
            // slot, "12" yields "12" plus tail "-##", and "123" yields "12-3" plus tail "#".
            if (rest.isEmpty()) {
                return notMaskText to mask.maskText.substring(index)
            }
            if (mask.charsForReplace.any { char -> char == maskSymbol }) {
                notMaskText += rest.first()
                rest = rest.drop(1)
            } else {
                notMaskText += maskSymbol
            }
        }

        // Reached once every template character is used; any input beyond the last slot is
        // dropped.
        return notMaskText to ""
    }

    private class MovableCursorOffsetMapping(
        private val newText: String,
        private val original: String,
    ) : OffsetMapping {

        override fun originalToTransformed(offset: Int): Int {
            return minOf(offset + offsetMaskCount(newText = newText, offset = offset), newText.length)
        }

        override fun transformedToOriginal(offset: Int): Int {
            // Clamped to the input length because characters past the last slot are not displayed.
            return minOf(offset - newText.take(offset).count { !it.isDigit() }, original.length)
        }

        private fun offsetMaskCount(newText: String, offset: Int): Int {
            var passedDigits = 0
            var passNonDigits = 0
            for (i in newText.indices) {
                if (!newText[i].isDigit()) {
                    passNonDigits++
                } else {
                    // This stops at the digit after offset, so literals just before that digit are
                    // counted: in "12-3", offset 2 counts the hyphen and maps to 3.
                    passedDigits++
                    if (passedDigits > offset) {
                        return passNonDigits
                    }
                }
            }
            return passNonDigits
        }
    }
}
