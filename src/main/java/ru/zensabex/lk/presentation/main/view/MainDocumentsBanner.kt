/*
 * Shows the documents entry on the main screen as a card with a document illustration, a title
 * with subtitle and a chevron, placed below a 16 dp top gap.
 */
package ru.zensabex.lk.presentation.main.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun MainDocumentsBanner(
    count: Int?,
    onClick: () -> Unit,
) {
    // The Box adds 16 dp above the card and pins the card to its top-start corner.
    Box(
        modifier = Modifier
            .padding(top = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // count goes to the illustration unchanged, null included, and the card and chevron taps
        // both call onClick.
        CellCard(
            left = Left.CircleIllustration(
                source = ImageSource.Res(R.drawable.ic_document_24),
                count = count
            ),
            middle = Middle.TitleParagraph(
                title = stringResource(R.string.main_screen_documents_title),
                subtitle = stringResource(R.string.main_screen_documents_subtitle)
            ),
            right = Right.Action(
                iconRes = R.drawable.ic_chevron_right_24
            ),
            onClick = onClick,
            onRightIconClick = { onClick() }
        )
    }
}
