/*
 * Lays out filter chips in rows whose lengths come from a list of counts, and marks a chip as
 * selected when its id is in the caller's selection. Items are cut into consecutive slices in
 * order, each slice becomes one padded row, and a tap reports the chip's id back. The caller owns
 * the selection and must pass an updated selectedItems for the highlight to change.
 */
package ru.zensabex.lk.history.presentation.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.filter.DenseFilterItem
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.utils.CC

@Composable
fun <T> DenseFilterMultiSelectHistory(items: List<FiltersItem<T>>, selectedItems: List<T>, itemsOnEachRow: List<Int> = itemsOnRow, tag: String? = null, onClick: (T) -> Unit) {

    // A null tag becomes the text "null" through toString, and that string is then used as the
    // test tag.
    Column(
        modifier = Modifier
            .testTag(tag.toString())
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CC.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Split items into consecutive rows of the given sizes
        val chunkedItems = mutableListOf<List<FiltersItem<T>>>()
        var start = 0
        // The row sizes must not add up to more than items.size, or subList throws
        // IndexOutOfBoundsException, and any items past the sum are not drawn. For 6 items and
        // sizes [2, 3], the rows get items 0–1 and 2–4, and item 5 is left out.
        itemsOnEachRow.forEach { itemsOnRow ->
            chunkedItems.add(items.subList(start, start + itemsOnRow))
            start += itemsOnRow
        }
        chunkedItems.forEach { chunkedItem ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                chunkedItem.forEach { filter ->
                    val itemSelected = selectedItems.contains(filter.id)

                    DenseFilterItem(
                        text = filter.displayText,
                        isSelected = itemSelected,
                        iconRes = filter.iconRes,
                        onClick = { onClick(filter.id) },
                    )
                }
            }
        }
    }
}
