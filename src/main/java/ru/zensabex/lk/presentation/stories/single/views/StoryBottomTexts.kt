/*
 * Renders the bottom text block of a single story screen as a white, full-width column with a
 * title above a subtitle. The subtitle paragraph is given a transparent background, so the
 * column's white backing shows through behind it. The public composable hands the title to a
 * private helper that fixes its style, colour, line limit and padding.
 */
package ru.zensabex.lk.presentation.stories.single.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * The column height wraps its content, so the block grows with the length of the texts rather than
 * filling the screen.
 */
@Composable
internal fun StoryBottomTexts(title: String, subtitle: String) {
    // Подложка
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
    ) {
        // Заголовок экрана
        ScreenTitle(title)

        // Подпись под заголовком
        Paragraph(subtitle, Styles.bodyPrimary, backgroundColor = Color.Transparent)
    }
}

// Заголовок экрана внутри вью одного экрана
@Composable
private fun ScreenTitle(title: String) {
    // A title longer than three lines is cut off with an ellipsis. The padding of 16 dp on each
    // side and 15 dp above and below is applied inside the full width.
    Text(
        text = title,
        style = Styles.titleScreen,
        color = CC.text.primary,
        textAlign = TextAlign.Start,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 15.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    )
}
