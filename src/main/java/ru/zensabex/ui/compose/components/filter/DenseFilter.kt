/*
 * Draws a horizontally scrolling row of filter chips. The two public functions turn a single
 * selection or a list of selections into one list and pass it to a shared private function. That
 * function builds a set of selected ids and renders one DenseFilterItem per item. It reports each
 * tap to the caller as the item's id. The caller owns the selection state.
 */
package ru.zensabex.ui.compose.components.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space

/**
 * A null selectedItem becomes an empty list, so no chip is shown as selected.
 */
@Composable
fun <T> DenseFilterSingleSelect(
    items: List<FiltersItem<T>>,
    selectedItem: T?,
    parentScrollState: ScrollState? = null,
    onClick: (T) -> Unit
) {
    DenseFilterImpl(
        items = items,
        selectedItems = listOfNotNull(selectedItem),
        singleSelect = true,
        parentScrollState = parentScrollState,
        onClick = onClick,
    )
}

@Composable
fun <T> DenseFilterMultiSelect(
    items: List<FiltersItem<T>>,
    selectedItems: List<T>,
    parentScrollState: ScrollState? = null,
    onClick: (T) -> Unit
) {
    DenseFilterImpl(
        items = items,
        selectedItems = selectedItems,
        singleSelect = false,
        parentScrollState = parentScrollState,
        onClick = onClick,
    )
}

@Composable
private fun <T> DenseFilterImpl(
    items: List<FiltersItem<T>>,
    selectedItems: List<T>,
    singleSelect: Boolean,
    parentScrollState: ScrollState? = null,
    onClick: (T) -> Unit
) {
    // With no items nothing is drawn, not even the background or padding.
    if (items.isEmpty()) return

    // A caller-supplied ScrollState lets the parent read or drive the row's scroll position;
    // otherwise one is remembered here.
    val scrollState = parentScrollState ?: rememberScrollState()
    // In single-select mode only the first selected id counts
    val selectedSet = if (singleSelect) selectedItems.take(1).toSet() else selectedItems.toSet()

    Row(
        modifier = Modifier
            .testTag("Component_Filter_Filter")
            .fillMaxWidth()
            .wrapContentHeight()
            .horizontalScroll(scrollState)
            .background(CC.background.primary)
            .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A tap always reports the item id, whether or not the chip is already selected, so
        // toggling or replacing the selection is up to the caller.
        items.forEach { item ->
            DenseFilterItem(
                text = item.displayText,
                isSelected = item.id in selectedSet,
                iconRes = item.iconRes,
                onClick = { onClick(item.id) }
            )
        }
        // The end padding is zero, so this trailing 16dp spacer mirrors the start padding inside
        // the scrolling content.
        Space(16.dp)
    }
}
