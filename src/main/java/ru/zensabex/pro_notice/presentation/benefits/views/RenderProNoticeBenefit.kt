/*
 * Draws one benefit entry inside a Column: a remote image built from the given string, then its
 * text, then a trailing gap. The ColumnScope receiver means it can only be called from a column's
 * content.
 */
package ru.zensabex.pro_notice.presentation.benefits.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun ColumnScope.RenderProNoticeBenefit(image: String, text: String) {
    // The image box is full width and fixed at 212dp tall. FillHeight scales the picture to that
    // height and keeps its aspect ratio, so its width is not fitted to the box.
    Image(
        painter = ImageSource.Remote(image).toPainter(),
        contentDescription = "",
        modifier = Modifier
            .padding(bottom = 16.dp)
            .fillMaxWidth()
            .height(212.dp),
        contentScale = ContentScale.FillHeight
    )
    Paragraph(text = text, style = Styles.bodyPrimary)
    // This 24dp gap separates one benefit from the next when several are stacked in the same
    // column.
    Space(size = 24.dp)
}
