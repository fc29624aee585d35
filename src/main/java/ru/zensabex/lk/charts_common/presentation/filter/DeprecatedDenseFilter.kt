/*
 * Draws a horizontally scrolling row of dense filter chips in which at most one chip appears
 * selected. ChartFilterSingleSelect wraps its nullable selection in a list and passes it to
 * DenseFilterImpl, which draws one chip per item and reports taps by item id. Passing a
 * ScrollState from outside lets the row use a scroll position owned by the caller.
 */
package ru.zensabex.lk.charts_common.presentation.filter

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.filter.DenseFilterItem
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space

@Composable
fun <T> ChartFilterSingleSelect(
   items: List<FiltersItem<T>>,
   selectedItem: T?,
   parentScrollState: ScrollState? = null,
   onClick: (T) -> Unit,
) {
   // listOfNotNull turns a null selection into an empty list, so every chip is drawn unselected.
   DenseFilterImpl(
      items = items,
      selectedItems = listOfNotNull(selectedItem),
      parentScrollState = parentScrollState,
      onClick = onClick
   )
}

@Composable
private fun <T> DenseFilterImpl(
   items: List<FiltersItem<T>>,
   selectedItems: List<T?>,
   parentScrollState: ScrollState? = null,
   onClick: (T) -> Unit,
) {
   // With no items nothing is drawn at all, not even the padded background row.
   if (items.isEmpty()) return
   // A new scroll state is remembered here only when the caller gives none.
   val scrollState = parentScrollState ?: rememberScrollState()
   // Only the first selected item is shown as selected
   val selectableItems = selectedItems.take(1).toSet()
   Row(
      modifier = Modifier
         .testTag("Component_Filter_Filter")
         .fillMaxWidth()
         .wrapContentHeight()
         .horizontalScroll(scrollState)
         .background(CC.background.primary)
         .padding(start = 16.dp, end = 0.dp, top = 12.dp, bottom = 8.dp),
      horizontalArrangement = Arrangement.spacedBy(8.dp),
      verticalAlignment = Alignment.Top
   ) {
      // Each chip is matched to the selection by id; for example, selectedItems [b, c] becomes the
      // set {b}, so only the chip with id b is highlighted.
      items.forEach {
         DenseFilterItem(
            text = it.displayText,
            isSelected = selectableItems.contains(it.id),
            iconRes = it.iconRes,
            onClick = { onClick.invoke(it.id) }
         )
      }
      // The row has no end padding, so this trailing space keeps a 16dp gap after the last chip
      // when scrolled fully right.
      Space(16.dp)
   }
}
