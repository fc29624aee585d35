/*
 * Lays out a title above a description so that together they share one line budget. The title's
 * measured line count goes into remembered state, and the description is limited to what is left
 * of maxLines. Before the first layout the title is assumed to use all of titleMaxLines.
 */
package ru.zensabex.ui.compose.views

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun LineLimitedTexts(
    modifier: Modifier = Modifier,
    title: String,
    text: String,
    titleStyle: TextStyle = Styles.cellsTitle,
    titleColor: Color = cc.text.primary,
    textStyle: TextStyle = Styles.cellsTitle,
    textColor: Color = cc.text.primary,
    maxLines: Int = 4,
    titleMaxLines: Int = 2,
    space: Dp = 0.dp,
    tag: String? = null,
) {
    // Lines actually used by the title; the description gets the rest of maxLines
    var lines by remember { mutableStateOf(titleMaxLines) }
    Column(
        modifier,
    ) {
        // When the title is ellipsized it stops at titleMaxLines. onTextLayout writes its real
        // lineCount into state, which recomposes the description with the updated limit.
        Text(
            title,
            modifier = Modifier.testTag(tag ?: "section_view_title"),
            color = titleColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = titleMaxLines,
            onTextLayout = {
                lines = it.lineCount
            },
            style = titleStyle,
        )
        Space(space)
        // The limit is maxLines minus the title's lines. With the defaults (4 and 2), a one-line
        // title leaves 3 lines and a two-line title leaves 2.
        Text(
            text,
            modifier = Modifier.testTag("section_view_desc"),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines - lines,
            style = textStyle,
        )
    }
}
