/*
 * Draws a row of tabs inside a rounded surface that can scroll sideways, with a rounded pill
 * behind the selected tab. DenseSegmentedTabs subcomposes one DenseSegmentedTab per item and adds
 * up their intrinsic widths. When the tabs fit, recalculateWidths stretches them to fill the row;
 * otherwise each tab keeps its natural width and the row scrolls. After the tabs are placed, their
 * positions are collected, DenseIndicator is subcomposed at the selected position, and the
 * positions are passed to scrollableTabData.
 */
package ru.zensabex.ui.compose.components.tab

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.indicators.HotspotIndicator
import ru.zensabex.ui.compose.components.tab.TabRowDefaults.tabIndicatorOffset
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable

@Composable
fun <T : Any> DenseSegmentedTabs(
    items: List<TabsItem<T>>, selectedItemId: T?, onClick: (id: T) -> Unit
) {
    // If no item matches selectedItemId, including when it is null, index 0 is used and the first
    // tab is highlighted. With an empty list, getOrNull later returns null, so no indicator is
    // drawn.
    val selectedTabIndex = items.indexOfFirst { it.id == selectedItemId }.let { if (it < 0) 0 else it }
    val state = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the scroll state and coroutine scope, so the same ScrollableTabData is kept across
    // recompositions.
    val scrollableTabData = remember(state, coroutineScope) { ScrollableTabData(state, coroutineScope) }
    SubcomposeLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(CC.background.primary)
            .padding(bottom = 16.dp)
            .horizontalScroll(state)
            .padding(horizontal = 16.dp)
            .background(CC.background.surface, RoundedCornerShape(8.dp))
            .selectableGroup(),
        measurePolicy = { constraints ->
            val padding = 2.dp.roundToPx()
            val totalPadding = padding * 2
            val availableWidth = constraints.minWidth - totalPadding
            val tabs = subcompose(DenseTabSlots.Tabs) {
                items.forEachIndexed { index, item ->
                    DenseSegmentedTab(
                        isSelected = index == selectedTabIndex,
                        text = item.displayText,
                        counter = item.counter,
                        icon = item.iconRes,
                        applyTintToIcon = item.applyTintToIcon,
                        onClick = { onClick(item.id) },
                            )
                }
            }
            val maxIntrinsicWidth = tabs.fold(0) { sum, tab->
                sum + tab.maxIntrinsicWidth(Int.MAX_VALUE)
            }
            val placeables = if (maxIntrinsicWidth < availableWidth && tabs.isNotEmpty()) {
                // This branch runs only when the summed intrinsic widths are strictly less than
                // availableWidth, which is the minimum width minus 2px of padding on each side.
                val tabsMap = HashMap<Int, Int>()
                tabs.mapIndexed { index, measurable ->
                    tabsMap.put(index, measurable.maxIntrinsicWidth(Int.MAX_VALUE))
                }
                // Example: availableWidth 300 and widths {0:40, 1:150, 2:50}. The average is 100,
                // so tab 1 keeps 150. The remaining 150 goes to tabs 0 and 2, whose average is 75;
                // neither reaches it, so each gets 75, giving {0:75, 1:150, 2:75}.
                val tabsDesiredWidths = recalculateWidths(availableWidth, tabsMap)
                tabs.mapIndexed { index, measurable ->
                    val width = tabsDesiredWidths[index] ?: 0
                    // A fixed width makes each tab fill exactly its share, so its clickable area
                    // covers it.
                    measurable.measure(constraints.copy(minWidth = width, maxWidth = width))
                }
            } else {
                tabs.map {
                    // Without stretching, each tab takes its natural width, and the row may grow
                    // wider than the screen and scroll.
                    it.measure(constraints.copy(minWidth = 0))
                }
            }
            var layoutWidth = totalPadding
            var layoutHeight = 0
            placeables.forEach { placeable ->
                layoutWidth += placeable.width
                // The row is as tall as its tallest tab, plus the 2px padding at top and bottom.
                layoutHeight = maxOf(layoutHeight, placeable.height)
            }
            layoutHeight += totalPadding
            layout(layoutWidth, layoutHeight) {
                var left = padding
                val tabPositions: MutableList<TabPosition> = ArrayList()
                placeables.forEach { placeable ->
                    placeable.placeRelative(left, padding)
                    // Positions are stored in dp, which DenseIndicator uses to place the pill.
                    tabPositions += TabPosition(left.toDp(), placeable.width.toDp())
                    left += placeable.width
                }
                // The indicator is subcomposed during placement because it needs the tab positions
                // computed just above.
                val indicatorMeasurables = subcompose(DenseTabSlots.Indicator) {
                    tabPositions.getOrNull(selectedTabIndex)?.let { DenseIndicator(it) }
                }
                indicatorMeasurables.forEach {
                    // The indicator fills the whole layout and uses zIndex -1 so it is drawn
                    // behind the tab content.
                    it.measure(Constraints.fixed(layoutWidth, layoutHeight)).placeRelative(0, 0, -1f)
                }
                scrollableTabData.onLaidOut(
                    density = this@SubcomposeLayout,
                    edgeOffset = padding,
                    tabPositions = tabPositions,
                    selectedTab = selectedTabIndex
                )
            }
        }
    )
}
// Tabs at least as wide as the average keep their width; the rest share the remaining width recursively.
private fun recalculateWidths(width: Int, tabsMap: Map<Int, Int>): Map<Int, Int> {
    // The empty check stops the recursion and prevents a division by zero on the next line.
    if (tabsMap.isEmpty()) {
        return tabsMap
    }
    // Integer division drops the remainder: 100px over 3 tabs gives 33 each, so the stretched row
    // can end a pixel or two short.
    val averageWidth = width / tabsMap.size
    val largeTabs = tabsMap.entries.filter { it.value >= averageWidth }.associate { it.key to it.value }
    return  if (largeTabs.isEmpty()) {
        tabsMap.keys.associateWith { averageWidth }
    } else {
        // Each recursive call gets a strictly smaller map, because at least one tab was large and
        // is excluded, so the recursion ends.
        val smallTabs = tabsMap.entries.filter { it.value < averageWidth }.associate { it.key to it.value }
        val newWidth = width - largeTabs.values.sum()
        val newSmallTabs = recalculateWidths(newWidth, smallTabs)
        // Every input index appears in the result, either as a large tab or through the recursion.
        newSmallTabs + largeTabs
    }
}
@Composable
private fun DenseSegmentedTab(
    isSelected: Boolean,
    text: String,
    counter: Int? = null,
    @DrawableRes icon: Int? = null,
    applyTintToIcon: Boolean = true,
    onClick: () -> Unit,
) {
    // With applyTintToIcon false, the icon keeps its own colors whether or not the tab is
    // selected.
    val iconColorFilter = if (applyTintToIcon) ColorFilter.tint(
        if (isSelected) CC.elements.primary else CC.elements.secondary
    ) else null
    val textColor = if (isSelected) CC.text.primary else CC.text.secondary
    Row(
        modifier = Modifier
            .clearClickable(onClick = onClick)
            .wrapContentSize()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = iconColorFilter
            )
        }
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = text,
                color = textColor,
                style = Styles.labelLarge
            )
            // Only whether counter is present matters here; its value is not displayed, just a
            // HotspotIndicator next to the label.
            if (counter != null) {
                Space(2.dp)
                HotspotIndicator()
            }
        }
    }
}
@Composable
private fun DenseIndicator(position: TabPosition) {
    // The pill is inset 2dp vertically and filled with the primary background, so it stands out
    // against the row's surface color.
    Box(
        Modifier
            .tabIndicatorOffset(position)
            .fillMaxHeight()
            .padding(vertical = 2.dp)
            .background(CC.background.primary, RoundedCornerShape(6.dp))
    )
}
