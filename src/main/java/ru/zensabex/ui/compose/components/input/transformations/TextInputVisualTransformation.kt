package ru.zensabex.ui.compose.components.input.transformations

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Класс, отвечающий за форматирование текста, вводимого в поле ввода.
 *
 * - переводы строк из текста ввода удаляются.
 * - подстроки [prefix] и [suffix] отображаются цветом [suffixesColor] и отделяются от текста узким пробелом.
 * - если текст пустой, отображается замещающий текст
 * - если параметр [placeholder] равен `null`, при пустом тексте отображается пустая строка.
 *
 * @property prefix подстрока, расположенная перед текстом ввода.
 * @property suffix подстрока, расположенная после текста ввода.
 * @property suffixesColor цвет подстрок [prefix] и [suffix]
 * @property placeholder подстрока, отображаемая вместо текста ввода, если он пустой
 * @property placeholderColor цвет подстроки [placeholder]
 */
class TextInputVisualTransformation(
    private val prefix: String?,
    private val suffix: String?,
    private val suffixesColor: Color,
    private val placeholder: String?,
    private val placeholderColor: Color
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {

        // Line feeds are removed from the shown text. The number removed is kept so the offset
        // mapping can shift by it.
        val thisText = text.text.filter { it != '\n' }
        // Input holding only whitespace also counts as empty, so the placeholder is shown instead
        // of the prefix, text and suffix.
        val newTransformedText = thisText.isBlank()

        val alteredText = getTransformText(thisText, prefix, suffix, placeholder)

        val spans =
            if (!newTransformedText) {

                // The prefix span covers only the prefix, not the narrow space after it. The
                // suffix span ends at the end of the shown string.
                listOfNotNull(
                    prefix?.let { AnnotatedString.Range(SpanStyle(color = suffixesColor),
                    start = 0, end = it.length) },

                    suffix?.let { AnnotatedString.Range(SpanStyle(color = suffixesColor),
                    start = alteredText.length - it.length,
                    end = alteredText.length) }
                )
            } else {
                // The whole string takes the placeholder colour. With a null placeholder the
                // string is empty and the range is 0..0.
                listOf(
                    AnnotatedString.Range(SpanStyle(color = placeholderColor),
                        start = 0,
                        end = alteredText.length)
                )
            }

        val annotatedString = AnnotatedString(alteredText,
            spanStyles = spans,
            paragraphStyles = text.paragraphStyles)

        // Example: "12\n3" gives thisText "123" and countLineFeed 1.
        val countLineFeed = text.text.length - thisText.length

        return TransformedText(
            annotatedString,
            TextInputTransformer(text.text, thisText.length, countLineFeed, prefix, newTransformedText)
        )
    }

    private fun getTransformText(thisText: String,
                                 prefix: String?,
                                 suffix: String?,
                                 placeholder: String?
    ): String {

        return if (thisText.isBlank()) placeholder ?: ""
        else "" + (prefix?.let{ "$it\u202F" } ?: "") +
                thisText + (suffix?.let{ "\u202F$it" } ?: "")
    }

    private class TextInputTransformer(
        private val originalText: String,
        private val newTextLength: Int,
        private val countLineFeed: Int,
        prefix: String?,
        private val isEmpty: Boolean,
    ) : OffsetMapping {

        /**
         * The +1 counts the narrow space inserted after the prefix.
         */
        private val prefixLength = prefix?.let { it.length + 1 } ?: 0

        private val maxOffset = prefixLength + newTextLength

        override fun originalToTransformed(offset: Int): Int {

            // Empty input puts the cursor at 0, the start of the placeholder. Offsets past the
            // text end clamp to it. Example: prefix "+7", text "900", no line feeds: offset 5 maps
            // to 6.
            val result =
                if (isEmpty) 0
                else if (offset <= 0) prefixLength
                else if (offset >= newTextLength + countLineFeed) prefixLength + newTextLength
                else prefixLength + offset - originalText.take(offset).count { it == '\n' }

            return result
        }

        override fun transformedToOriginal(offset: Int): Int {

            return if (!isEmpty) {
                // Offsets inside the prefix map to 0. Offsets at or past the text end map to the
                // end of the original text. Line feeds count only where they precede the offset.
                val shown = maxOf(offset - prefixLength, 0)
                if (offset >= maxOffset) originalText.length
                else {
                    var seen = 0
                    originalText.indexOfFirst { it != '\n' && seen++ == shown }
                }

            } else 0
        }

    }
}
