/*
 * Renders order items as stacked cells inside one rounded, surface-coloured card, each cell
 * showing the item image, display name and money amount formatted by AlfaFormatter.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.utils.toLeft

@Composable
fun CollectionItems(items: List<OrderItem>) {
    // Padding comes before roundCorners and background, so the margins stay outside the card.
    Column(
        modifier = Modifier
            .padding(top = 8.dp)
            .padding(horizontal = 16.dp)
            .roundCorners(16.dp)
            .background(CC.background.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Every cell except the last gets a divider, so three items give dividers under the first
        // two only; an empty list leaves an empty card.
        items.forEachIndexed { i, it ->
            Cell(
                left = it.image.toLeft(),
                middle = Middle.TitleParagraph(it.displayName, AlfaFormatter.money(it.money)),
                divider = i != items.lastIndex
            )
        }

    }
}
