/*
 * Three composables draw one full-width paragraph block in the same way: a shared test tag, a
 * background color, 16dp of padding at the start, end and bottom, and none on top. They differ
 * only in the text they take. Paragraph takes a plain String, ParagraphAnnotated takes an
 * AnnotatedString, and ParagraphHtml passes its string to HtmlText. Only the first two accept an
 * optional onClick.
 */
package ru.zensabex.ui.compose.components.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.views.HtmlText

/**
 * Text color and background default to cc theme values; onClick is null unless the caller supplies
 * one, and it is passed unchanged to elementClickable.
 */
@Composable
fun Paragraph(
    text: String,
    style: TextStyle,
    color: Color = cc.text.primary,
    textAlign: TextAlign = TextAlign.Start,
    backgroundColor: Color = cc.background.primary,
    onClick: (() -> Unit)? = null
) {
    // background and elementClickable come before padding, so both act on the whole block,
    // including the 16dp inset and not just the text area.
    Text(
        modifier =
            Modifier
                .testTag("Component_Paragraph")
                .fillMaxWidth()
                .background(backgroundColor)
                .elementClickable(onClick = onClick)
                .padding(
                    top = 0.dp,
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
        text = text,
        color = color,
        textAlign = textAlign,
        style = style
    )
}

/**
 * Keeps the span styles carried by the AnnotatedString, with the same defaults as Paragraph.
 */
@Composable
fun ParagraphAnnotated(
    text: AnnotatedString,
    style: TextStyle,
    color: Color = cc.text.primary,
    textAlign: TextAlign = TextAlign.Start,
    backgroundColor: Color = cc.background.primary,
    onClick: (() -> Unit)? = null
) {
    // The modifier chain matches Paragraph's, so UI tests cannot tell the two apart by the
    // "Component_Paragraph" tag.
    Text(
        modifier =
            Modifier
                .testTag("Component_Paragraph")
                .fillMaxWidth()
                .background(backgroundColor)
                .elementClickable(onClick = onClick)
                .padding(
                    top = 0.dp,
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
        text = text,
        color = color,
        textAlign = textAlign,
        style = style
    )
}

/**
 * Takes no onClick, so this variant never gets elementClickable.
 */
@Composable
fun ParagraphHtml(
    text: String,
    style: TextStyle,
    color: Color = cc.text.primary,
    textAlign: TextAlign = TextAlign.Start,
    backgroundColor: Color = cc.background.primary
) {
    // Without elementClickable, the chain is only tag, width, background and padding, in that
    // order.
    HtmlText(
        modifier =
            Modifier
                .testTag("Component_Paragraph")
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(
                    top = 0.dp,
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
        text = text,
        color = color,
        textAlign = textAlign,
        style = style
    )
}
