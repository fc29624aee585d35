/*
 * Shows a title above a body text that is capped at five lines; when the body overflows, it is
 * redrawn cut short with an accent-coloured details label and becomes clickable. The body's
 * onTextLayout callback saves the overflow flag and the end of the fifth line in state keyed on
 * text. That state change recomposes the text into its shortened form and attaches onClick to a
 * transparent overlay. Short texts never set the flag, so taps on them do nothing.
 */
package ru.zensabex.lk.presentation.idu.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun MoreText(title: String, text: String, bgColor: Color = cc.background.primary, onClick: () -> Unit = {}, onBecameVisible: () -> Unit) {
    Column {
        Title(title, bgColor)

        val details = stringResource(R.string.details)
        // Only ever set to true for a given text, so once that text has overflowed it stays
        // collapsed on later layouts.
        var hasVisualOverflow by remember(text) { mutableStateOf(false) }
        // Offset just past the last character shown on the fifth line, used to cut the text; it
        // resets to 0 when text changes.
        var lastCharIndex by remember(text) { mutableStateOf(0) }
        // Also fixes which line is measured: getLineEnd takes a zero-based index, so the fifth
        // line is collapsedMaxLine - 1.
        val collapsedMaxLine = 5

        // The callback is attached to the box that holds both the text and its overlay, not to the
        // title.
        Box(Modifier.onBecameVisible {
            onBecameVisible()
        }) {
            Text(
                text = buildAnnotatedString {
                    // Example: if the fifth line ends at offset 300 and details is 9 characters,
                    // 13 characters are dropped, leaving 287 plus "... ". If the offset is smaller
                    // than details.length + 4, dropLast yields an empty string and only "... "
                    // precedes the label.
                    if (hasVisualOverflow) {
                        // Shorten the visible part so that "... " and the details label fit on the last line
                        append(
                            text.substring(startIndex = 0, endIndex = lastCharIndex)
                                .dropLast(details.length + 4) + "... "
                        )
                        withStyle(style = SpanStyle(color = cc.text.accent)) {
                            append(details)
                        }
                    } else {
                        append(text)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(bgColor)
                    .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                    .testTag("Suggest_Text_IDU")
                ,
                color = cc.text.primary,
                textAlign = TextAlign.Start,
                maxLines = collapsedMaxLine,
                onTextLayout = { textLayoutResult ->
                    if (textLayoutResult.hasVisualOverflow) {
                        hasVisualOverflow = true
                        // Recorded only while overflow is reported, so a later layout that fits
                        // keeps the earlier value.
                        lastCharIndex = textLayoutResult.getLineEnd(collapsedMaxLine - 1)
                    }
                },
                style = Styles.bodyPrimary
            )
            // Fills the text's bounds so that, once overflow is seen, a tap anywhere on the body
            // runs onClick.
            Box(
                Modifier
                    .matchParentSize()
                    .modifyIf(hasVisualOverflow) {
                        elementClickable {
                            onClick()
                        }
                    }
            )
        }
    }
}

/**
 * Pads all sides by 16dp, while the body has no top padding, so both blocks read as one section in
 * the same background colour; titles stop at three lines with an ellipsis.
 */
@Composable
private fun Title(title: String, bgColor: Color) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(bgColor)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .testTag("Suggest_Title_IDU")
            ,
            color = cc.text.primary,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = Styles.titleBody
        )
    }
}
