/*
 * Renders a horizontally scrolling row of filter chips, one per FiltersItem, and marks those whose
 * id is in the selection. The incoming selection seeds a remembered local set. A tap updates that
 * set through addOrRemove and then passes the tapped id to the caller's onClick.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.core.utils.addOrRemove
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space

/**
 * Only forwards to FilterImpl; the deprecation points callers to FilterMultiSelect.
 */
@Deprecated(message = "сам меняет внутренний стейт - очень плохо. Используй FilterMultiSelect")
@Composable
fun <T> FilterMultiSelectOld(
    items: List<FiltersItem<T>>,
    selectedItems: List<T>,
    tag: String? = null,
    onClick: (T) -> Unit,
) {
    FilterImpl(items, selectedItems, tag, onClick)
}

@Composable
private fun <T> FilterImpl(
    items: List<FiltersItem<T>>,
    selectedItems: List<T>,
    tag: String? = null,
    onClick: (T) -> Unit,
) {
    val scrollState = rememberScrollState()

    // The remember key is the ids joined in list order: selectedItems [1, 2] gives "1_2", while
    // [2, 1] gives "2_1" and resets the local state even though the set is equal.
    val set = selectedItems.toSet()
    // Local selection state, recreated whenever the incoming selection changes
    val selectedSet = remember(set.joinToString("_")) { mutableStateOf(set) }

    // A null tag becomes the test tag "null" through toString.
    Row(
        modifier = Modifier
            .testTag(tag.toString())
            .fillMaxWidth()
            .wrapContentHeight()
            .horizontalScroll(scrollState)
            .background(color = CC.background.primary)
            .padding(
                start = 16.dp,
                top = 8.dp,
                bottom = 8.dp,
                end = 0.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        items.forEach {
            // The local state is written before onClick runs, so the chip redraws from selectedSet
            // without waiting for the parent to pass new selectedItems.
            FilterItem(
                text = it.displayText,
                badgeColor = it.badgeColor,
                isSelected = selectedSet.value.contains(it.id),
                iconRes = it.iconRes,
                onClick = {
                    selectedSet.value = selectedSet.value.addOrRemove(it.id, false)
                    onClick(it.id)
                }
            )
        }

        // End padding is zero, so this gap scrolls with the chips as the trailing margin.
        Space(size = 16.dp)
    }
}
