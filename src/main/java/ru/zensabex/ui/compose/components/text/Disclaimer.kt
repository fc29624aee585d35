/*
 * Shows a disclaimer row: an optional checkbox beside HTML-formatted text whose links can be
 * tapped. Disclaimer parses the HTML into styled text and hands it to DisclaimerImpl, which lays
 * out the row. One callback serves both parts: link taps pass the link's annotation item, while
 * checkbox taps and taps outside a link pass null. The checkbox's state is not held here, so the
 * caller must pass a new checked value for it to change.
 */
package ru.zensabex.ui.compose.components.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import ru.zensabex.ui.compose.components.selection_controls.Checkbox
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.getDefaultUrlStyles
import ru.zensabex.ui.compose.utils.toAnnotatedString

@Composable
fun Disclaimer(
    checked: Boolean? = null,
    text: String,
    color: Color = CC.text.secondary,
    textAlign: TextAlign = TextAlign.Start,
    backgroundColor: Color = CC.background.primary,
    urlStyles: List<SpanStyle> = getDefaultUrlStyles(),
    onClick: ((String?) -> Unit)? = null
) {
    // Flags 0 is legacy HTML mode; urlStyles are applied to the link spans during the conversion.
    DisclaimerImpl(
        checked = checked,
        text = HtmlCompat.fromHtml(text, 0).toAnnotatedString(urlStyles),
        color = color,
        textAlign = textAlign,
        backgroundColor = backgroundColor,
        onClick = onClick
    )
}

@Composable
@Suppress("FunctionName")
private fun DisclaimerImpl(
    checked: Boolean?,
    text: AnnotatedString,
    color: Color,
    textAlign: TextAlign,
    backgroundColor: Color,
    onClick: ((String?) -> Unit)?,
) {
    Row(
        modifier = Modifier
            .background(backgroundColor)
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 8.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A null checked hides the checkbox and also drops the text's top padding below.
        if (checked != null) {
            Checkbox(
                checked = checked,
                onClick = { onClick?.invoke(null) },
            )
        }
        // The 6dp top padding, used only when the checkbox is shown, shifts the text down beside
        // it.
        ClickableText(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("Disclaimer")
                .padding(
                    top = if (checked != null) 6.dp else 0.dp,
                ),
            text = text,
            style = Styles.bodySmall.copy(
                color = color,
                textAlign = textAlign,
            ),
            onClick = { pos ->
                val urlStr = text.getStringAnnotations(
                    tag = "url",
                    start = pos,
                    end = pos,
                ).firstOrNull()

                onClick?.invoke(urlStr?.item)
            }
        )
    }
}
