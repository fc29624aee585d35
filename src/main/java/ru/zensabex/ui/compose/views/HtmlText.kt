/*
 * Renders an HTML string as tappable Compose text. getAnnotatedFromHtml turns the markup into an
 * AnnotatedString, and a tap looks for a "url" string annotation at the tapped character offset
 * and passes its item to the platform URI handler.
 */
package ru.zensabex.ui.compose.views

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.ui.compose.utils.getAnnotatedFromHtml

/**
 * Text given as HTML: its markup is styled, and a tap on a link opens the link's address.
 */
@Composable
fun HtmlText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = TextStyle.Default,
    textAlign: TextAlign? = null,
) {
    val annotated = getAnnotatedFromHtml(text)
    // Read here because CompositionLocal.current can only be read in composable code, not inside
    // the onClick lambda.
    val uriHandler = LocalUriHandler.current
    // merge lets the non-unspecified fields of its argument win, so the color and textAlign
    // parameters override the style. A null textAlign becomes Unspecified, which keeps the style's
    // own alignment.
    ClickableText(
        text = annotated,
        modifier = modifier,
        style = style.merge(TextStyle(color = color, textAlign = textAlign ?: TextAlign.Unspecified)),
        onClick = { offset ->
            annotated.getStringAnnotations(tag = "url", start = offset, end = offset)
                .firstOrNull()
                ?.let { uriHandler.openUri(it.item) }
        },
    )
}
