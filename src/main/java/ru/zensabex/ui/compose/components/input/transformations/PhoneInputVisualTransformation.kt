/*
 * Formats phone input with a PhoneTransformer sized to the current input. The transformer fills
 * the template and also serves as the offset mapping. From the first unfilled slot onward, the
 * template is colored as disabled.
 */
package ru.zensabex.ui.compose.components.input.transformations

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PhoneInputVisualTransformation(
    private val textDisabledColor: Color,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        // A new transformer is created on each call because it clamps the cursor to this input
        // length.
        val phoneTransformer = TransformerFactory.getPhoneTransformer(text.text.length)
        val formattedText = phoneTransformer.getTransformPhone(text.text)
        val spanStyle = SpanStyle(color = textDisabledColor)
        val spans = listOf(
            AnnotatedString.Range(
                item = spanStyle,
                start = phoneTransformer.getPhoneOffset(text.text.length),
                end = formattedText.length,
            ),
        )
        val annotatedString = AnnotatedString(formattedText, spans, text.paragraphStyles)
        return TransformedText(annotatedString, phoneTransformer)
    }
}
