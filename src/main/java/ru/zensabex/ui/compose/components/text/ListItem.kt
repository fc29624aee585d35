/*
 * Draws one bulleted list row: a round accent dot, then an optional title and a body, each shown
 * as HTML or as plain text depending on its TextContent variant. The two public functions differ
 * only in the body style they request from the shared private ListItem. ListItem sizes the bullet
 * from the title style when a title exists, otherwise from the body style. Bullet turns that line
 * height into dp and pads a fixed-width box so a small circle sits centred on the first text line.
 */
package ru.zensabex.ui.compose.components.text

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.views.HtmlText

/** Здесь текст основной **/
@Composable
fun ListItemPrimary(title: TextContent? = null, text: TextContent) {
    ListItem(title, text, true)
}

/** Здесь текст второстепенный **/
@Composable
fun ListItemSecondary(title: TextContent? = null, body: TextContent) {
    ListItem(title, body, false)
}

/**
 * The default values are never used here, because both public callers pass every argument.
 */
@Composable
private fun ListItem(title: TextContent? = null, body: TextContent, primary: Boolean = true) {
    val headerStyle = Styles.titleParagraph
    // Only the body style depends on primary; the title always uses the same header style.
    val bodyStyle = when {
        primary -> Styles.bodyPrimary
        else -> Styles.bodySecondary
    }

    // This style is used only to size the bullet, so the dot lines up with whichever text comes
    // first: the title when there is one, otherwise the body.
    val style = when (title) {
        null -> bodyStyle
        else -> headerStyle
    }

    Row(
        modifier = Modifier
            .background(CC.background.primary)
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The row aligns to the top and the bullet is exactly one line tall, so the dot stays on
        // the first line even when the text wraps.
        Bullet(height = style.lineHeight)
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            when (title) {
                is TextContent.Html ->
                    HtmlText(
                        text = title.content,
                        color = CC.text.primary,
                        style = headerStyle,
                    )
                is TextContent.Plain ->
                    Text(
                        text = title.content,
                        color = CC.text.primary,
                        style = headerStyle,
                    )

                // A null title draws nothing, and the spacer below is skipped too.
                null -> Unit
            }

            // The gap appears only between a title and a body, so untitled items start directly
            // with the body text.
            if (title != null)
                Spacer(Modifier.height(4.dp))

            // Only the plain-text body carries the "List_Item_Body" test tag; an HTML body has
            // none.
            when (body) {
                is TextContent.Html ->
                    HtmlText(
                        text = body.content,
                        color = CC.text.primary,
                        style = bodyStyle,
                    )
                is TextContent.Plain ->
                    Text(
                        text = body.content,
                        modifier = Modifier.testTag("List_Item_Body"),
                        color = CC.text.primary,
                        style = bodyStyle,
                    )
            }

        }
    }


}

@Composable
private fun Bullet(modifier: Modifier = Modifier, height: TextUnit) {
    // Converts the sp line height to dp using the current density and font scale; for example,
    // 20.sp at font scale 1 becomes 20.dp.
    val heightDp = LocalDensity.current.run { height.toDp() }
    val size = 12.dp
    val bullit = 6.dp

    // Padding comes before clip and background, so only the inner square is rounded and painted.
    // With a 20 dp line, the horizontal padding is (12 − 6) / 2 = 3 dp and the vertical padding is
    // (20 − 6) / 2 = 7 dp, which leaves a 6 × 6 dp circle.
    Box(
        modifier = modifier
            .size(size, heightDp)
            .padding(horizontal = (size - bullit) / 2f, vertical = (heightDp - bullit) / 2f)
            .clip(CircleShape)
            .background(CC.text.accent),
        contentAlignment = Alignment.TopStart,
        content = {}
    )
}

/**
 * Shows both styles with and without a title, and then with long text that wraps.
 */
@Preview(showBackground = true, widthDp = 360, heightDp = 800)
@Composable
private fun ListItemPreviews() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListItemPrimary(
            TextContent.Plain("List element title"),
            TextContent.Plain("List element primary text")
        )
        ListItemSecondary(
            TextContent.Plain("List element title"),
            TextContent.Plain("List element secondary text")
        )
        ListItemPrimary(
            null,
            TextContent.Plain("List element primary text")
        )
        ListItemSecondary(
            null,
            TextContent.Plain("List element secondary text")
        )

        // This gap separates the short-text cases from the wrapping cases in the preview.
        Spacer(Modifier.height(4.dp))

        ListItemPrimary(
            TextContent.Plain("List element title List element title List element title"),
            TextContent.Plain("List element primary text List element primary text List element primary text")
        )
        ListItemSecondary(
            TextContent.Plain("List element title List element title List element title"),
            TextContent.Plain("List element secondary text List element secondary text List element secondary text")
        )
    }
}
