/*
 * Renders fund documents as a vertical column of tappable cells, each showing a PDF illustration
 * and the document name. HistoryDocuments drops null and empty lists, then hands each entry to
 * Document. Document sends both a cell tap and a middle-icon tap to the same callback, passing
 * that document.
 */
package ru.zensabex.lk.history.presentation.details.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.model.HistoryFundDocument
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC

@Composable
fun HistoryDocuments(
    list: List<HistoryFundDocument>?,
    onDocumentClicked: (HistoryFundDocument) -> Unit
) {
    // A null or empty list draws nothing at all, not even the surface-coloured column, so no empty
    // background strip appears.
    list?.let {
        if (it.isEmpty()) {
            return@HistoryDocuments
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(CC.background.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Cells keep the list order, and every cell is drawn with a divider, the last one
            // included.
            list.forEach { Document(document = it, onDocumentClicked = onDocumentClicked) }
        }
    }
}

@Composable
private fun Document(
    document: HistoryFundDocument,
    onDocumentClicked: (HistoryFundDocument) -> Unit
) = Cell(
    left = Left.Illustration(
        ImageSource.Res(R.drawable.ic_pdf_image)
    ),
    middle = Middle.Title(
        title = document.name
    ),
    onClick = { onDocumentClicked(document) },
    onMiddleIconClick = { target -> onDocumentClicked(document) },
    divider = true
)
