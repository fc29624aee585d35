/*
 * Draws a grid of filter items as rows of fixed-size cells and reports clicks back by item id.
 * AutopaymentGrid walks a row-major index over the flat item list and hands each item to GridItem.
 * GridItem draws one 40dp rounded cell, with colors set by whether the item's id is in
 * selectedItems. The grid keeps no selection state, so the caller must update selectedItems in
 * response to onClicked.
 */
package ru.zensabex.lk.presentation.autopayment.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.StaticColors
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.roundCorners

/**
 * At most rows*columns items are shown, and any extra items are ignored; with the defaults of 4
 * and 7, only the first 28 appear.
 */
@Composable
fun <T> AutopaymentGrid(
    items: List<FiltersItem<T>>,
    selectedItems: Set<T>,
    rows:Int=4,
    columns:Int=7,
    onClicked: (T) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        repeat(rows) { row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The flat index is row*columns+column, so row 2, column 3 with 7 columns reads
                // item 17; rows past the end of the list still render as empty Rows.
                repeat(columns) { column ->
                    // Stop filling this row once the items run out
                    val item = items.getOrNull(row * columns + column) ?: return@Row
                    // Selection is matched by id, so items sharing an id highlight together.
                    GridItem(item.displayText,selectedItems.contains(item.id)) {
                        onClicked(item.id)
                    }
                }
            }

        }
    }
}
@Composable
private fun RowScope.GridItem(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit = {}
) {
    // An item with empty text renders nothing and takes no slot, so SpaceBetween spreads the other
    // cells of that row across the width.
    if (text.isEmpty()) return
    val textColor =
        if (isSelected) CC.text.inverse
        else CC.text.primary
    val background =
        if (isSelected) CC.elements.accent
        else StaticColors.transparent
    val modifier = Modifier
        .size(40.dp)
        .roundCorners(6.dp)
        .background(background)
    val interactionSource = remember { MutableInteractionSource() }
    // Selected cells show no ripple but still fire onClick, so the caller can toggle them off.
    val indication =
        if (isSelected) null else rememberRipple(bounded = false, color = LegacyColors.black)
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = indication,
            onClick = onClick
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The text is centered by its own align modifier, whatever the Box's TopStart alignment.
        Text(
            text = text,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            color = textColor,
            style = Styles.bodyPrimary,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
