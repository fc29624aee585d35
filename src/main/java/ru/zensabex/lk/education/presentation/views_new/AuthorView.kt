/*
 * Draws a news author as a clickable cell, with a remote avatar that falls back to a company
 * placeholder, the name as title and the position as subtitle.
 */
package ru.zensabex.lk.education.presentation.views_new

import androidx.compose.runtime.Composable
import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.lk.education.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun AuthorView(
    author: NewsAuthor?,
    onClick: () -> Unit
) {
    // A null author emits nothing, and null fields are shown as empty strings.
    author?.let {
        Cell(
            left = Left.Avatar(
                source = ImageSource.remoteOrPlaceholder(
                    image = author.image.orEmpty(),
                    placeholder = R.drawable.ic_company_avatar
                )
            ),
            middle = Middle.MultilineTitle(
                title = author.name.orEmpty(),
                subtitle = author.position.orEmpty()
            ),
            onClick = onClick
        )
    }
}
