/*
 * Lays out filter chips as a column of rows, taking consecutive slices of items whose sizes come
 * from itemsOnEachRow. Each chip is shown selected when its id is in selectedItems. Taps only
 * report the id through onClick, so the caller owns and updates the selection.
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

import ru.zensabex.ui.compose.components.filter.FilterItem
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.utils.CC

/**
 * The default layout is rows of three, two and three chips, so it expects exactly eight items.
 */
val itemsOnRow = listOf(3, 2, 3)

@Composable
fun <T> FilterMultiSelectHistory(
    items: List<FiltersItem<T>>,
    selectedItems: List<T>,
    itemsOnEachRow: List<Int> = itemsOnRow,
    tag: String? = null,
    onClick: (T) -> Unit
) {
    // Split the items into consecutive rows of the given sizes
    val itemIdsByIndex = mutableListOf<List<FiltersItem<T>>>()
    // Running offset into items. With the default 3, 2, 3 the slices are 0..2, 3..4 and 5..7.
    var startItem = 0
    itemsOnEachRow.forEach { itemsOnRow ->
        val sublist = items.subList(startItem, startItem + itemsOnRow)
        itemIdsByIndex.add(sublist)
        startItem += itemsOnRow
    }
    Column(
        modifier = Modifier
            .testTag(tag.toString())
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CC.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        itemIdsByIndex.forEach { rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach {
                    FilterItem(
                        text = it.displayText,
                        isSelected = selectedItems.contains(it.id),
                        badgeColor = it.badgeColor,
                        iconRes = it.iconRes
                    ) {
                        onClick(it.id)
                    }
                }
            }
        }
    }
}
