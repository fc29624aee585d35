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
    // A null author renders nothing, so no empty row appears.
    author?.let {
        Cell(
            left = Left.Avatar(
                image = ImageSource.remoteOrPlaceholder(
                    uri = author.image.orEmpty(),
                    placeholder = R.drawable.ic_company_avatar
                )
            ),
            middle = Middle.MultilineTitle(
                top = author.name.orEmpty(),
                bottom = author.position.orEmpty()
            ),
            onClick = onClick
        )
    }
}
