/*
 * Renders an optional offer description as one column: a top gap, the title aligned to the start,
 * a paragraph of body text, then one list row for each bullet string.
 */
package ru.zensabex.lk.presentation.idu.view

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun HowItWorkView(description: IduOffer.Description?) {
    // A null description emits nothing, not even the top spacing, so the whole section drops out
    // of the caller's layout.
    description ?: return

    Column {
        Space(16.dp)

        BodyTitle(
            text = description.title,
            textAlign = TextAlign.Start,
        )

        Paragraph(
            text = description.text,
            style = Styles.bodyPrimary,
            color = CC.text.primary,
        )

        // With an empty bullet list only the title and paragraph show; each raw string is wrapped
        // as plain text content.
        description.bullets.forEach { text ->
            ListItemPrimary(
                text = TextContent.Plain(text),
            )
        }
    }
}
