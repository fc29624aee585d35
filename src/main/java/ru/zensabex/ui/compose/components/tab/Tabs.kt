/*
 * Holds the tab building blocks. TabBar lays Tab items out in a plain horizontally scrolling row,
 * ScrollableTabRow forwards to the material one, and TabRowDefaults animates an indicator to a tab
 * position. ScrollableTabData scrolls a row so that a newly selected tab comes into view. It
 * expects onLaidOut after each layout with the current positions, and it keeps the last selected
 * index so that scrolling happens only when the selection changes.
 */
package ru.zensabex.ui.compose.components.tab

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.TabRowDefaults as MaterialTabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.ScrollableTabRow as MaterialScrollableTabRow
import androidx.compose.material3.TabPosition as MaterialTabPosition

/** One tab: the value it stands for, its label and optional counter and icon. */
data class TabsItem<T>(
    val id: T,
    val displayText: String,
    val counter: Int? = null,
    @DrawableRes val iconRes: Int? = null,
    val applyTintToIcon: Boolean = true,
    val isDisabled: Boolean = false,
)

/** A row of [Tab]s that scrolls when they do not fit; the tab of [activeTab] is selected. */
@Composable
fun <T> TabBar(
    items: List<TabsItem<T>>,
    activeTab: T?,
    onTabClicked: (T) -> Unit,
) {
    /**
     * The scroll state is remembered inside the row and is not exposed through any parameter.
     */
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
    ) {
        // An item is selected when its id equals activeTab, so a null activeTab selects none
        // unless an id is null, and duplicate ids select several tabs. Disabled items still render
        // and can show as selected; only the click is dropped.
        items.forEach { item ->
            Tab(
                text = item.displayText,
                isSelected = item.id == activeTab,
                startIconRes = item.iconRes,
                endIconCounter = item.counter,
                applyTintToIcon = item.applyTintToIcon,
                onClick = { if (!item.isDisabled) onTabClicked(item.id) },
            )
        }
    }
}

/** The material scrollable tab row, under this package's name. */
@Composable
fun ScrollableTabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTabRowDefaults.primaryContainerColor,
    contentColor: Color = MaterialTabRowDefaults.primaryContentColor,
    edgePadding: Dp = 52.dp,
    indicator: @Composable (tabPositions: List<MaterialTabPosition>) -> Unit = {},
    divider: @Composable () -> Unit = {},
    tabs: @Composable () -> Unit,
) {
    // A negative index, such as -1 from a failed indexOf, is shown as the first tab.
    MaterialScrollableTabRow(
        selectedTabIndex = selectedTabIndex.coerceAtLeast(0),
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        edgePadding = edgePadding,
        indicator = indicator,
        divider = divider,
        tabs = tabs,
    )
}

/** The slots a dense tab row subcomposes. */
enum class DenseTabSlots {
    Tabs,
    Indicator,
}

object TabRowDefaults {
    /** Moves and sizes the indicator to [currentTabPosition], animating between tabs. */
    fun Modifier.tabIndicatorOffset(currentTabPosition: TabPosition): Modifier = composed {
        // Width and left edge animate separately with the same 250 ms easing, so the indicator
        // slides and resizes together when the selection moves.
        val currentTabWidth by animateDpAsState(
            targetValue = currentTabPosition.width,
            animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
            label = "tabWidth",
        )
        val indicatorOffset by animateDpAsState(
            targetValue = currentTabPosition.left,
            animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing),
            label = "tabOffset",
        )
        // fillMaxWidth with wrapContentSize(BottomStart) pins the indicator to the bottom-left of
        // the row; the offset then moves it to the animated left edge, and width sets its size.
        fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = indicatorOffset)
            .width(currentTabWidth)
    }
}

/**
 * Keeps the selected tab in view of a scrollable tab row: when the selection changes, the row
 * scrolls so that the tab is centred where possible.
 */
class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Null until the first call, so the first layout always goes on to compute a target.
     */
    private var selectedTab: Int? = null

    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<TabPosition>,
        selectedTab: Int,
    ) {
        // Repeated layouts with the same selection return here, so a scroll made by hand is not
        // undone on every layout.
        if (this.selectedTab == selectedTab) return
        this.selectedTab = selectedTab
        // The index is recorded even when it is out of range, and then nothing scrolls; an
        // in-range index also guarantees that tabPositions is not empty for last() below.
        tabPositions.getOrNull(selectedTab)?.let {
            val target = it.calculateTabOffset(density, edgeOffset, tabPositions)
            if (scrollState.value != target) {
                coroutineScope.launch { scrollState.animateScrollTo(target, ScrollAnimationSpec) }
            }
        }
    }

    private fun TabPosition.calculateTabOffset(density: Density, edgeOffset: Int, tabPositions: List<TabPosition>): Int =
        with(density) {
            // Example: a last right edge of 1000 px and an edgeOffset of 100 give 1100; with
            // maxValue 500 the visible width is 600. A tab at 700 px that is 100 px wide centres
            // at 700 - (300 - 50) = 450, which lies within 0..500.
            val totalTabRowWidth = tabPositions.last().right.roundToPx() + edgeOffset
            val visibleWidth = totalTabRowWidth - scrollState.maxValue
            val tabOffset = left.roundToPx()
            val scrollerCenter = visibleWidth / 2
            val tabWidth = width.roundToPx()
            val centeredTabOffset = tabOffset - (scrollerCenter - tabWidth / 2)
            // Total minus visible equals maxValue, so the result never passes the row's scroll
            // range; a tab near the start clamps to 0.
            val availableSpace = (totalTabRowWidth - visibleWidth).coerceAtLeast(0)
            centeredTabOffset.coerceIn(0, availableSpace)
        }

    private companion object {
        val ScrollAnimationSpec: AnimationSpec<Float> = tween(durationMillis = 250, easing = FastOutSlowInEasing)
    }
}
