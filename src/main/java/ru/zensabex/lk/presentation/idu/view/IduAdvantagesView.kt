/*
 * Shows each offer advantage as a cell row, with a remote icon on the left and its title over its
 * text, stacked in list order on a white column.
 */
package ru.zensabex.lk.presentation.idu.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC

@Composable
fun IduAdvantagesView(
    advantages: List<IduOffer.Advantage>,
) {
    Column(modifier = Modifier.background(color = CC.static.white)) {
        // An empty list still draws the white column, just with no rows.
        for (advantage in advantages) {
            // A null image URL becomes an empty remote source, so the cell keeps its icon slot
            // instead of being skipped.
            Cell(
                left = Left.Icon(source = ImageSource.Remote(advantage.imageUrl.orEmpty())),
                middle = Middle.TitleParagraph(
                    title = advantage.title,
                    subtitle = advantage.text,
                ),
            )
        }
    }
}
