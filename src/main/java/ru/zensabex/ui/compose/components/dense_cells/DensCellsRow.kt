/*
 * Shows a list of Middle values as a padded row of DenseCellItem cards and picks a layout by
 * count. One value wraps its content, two share the width equally, and three or more are capped at
 * 200dp each inside a horizontally scrolling row. Click callbacks receive the tapped item's index.
 * Icon-click callbacks are passed only in the one- and two-item layouts.
 */
package ru.zensabex.ui.compose.components.dense_cells

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.modifyIf

@Composable
fun DenseCellsRow(
    values: List<Middle>,
    itemBackground: Color = CC.background.surface,
    onMiddleClicks: ((Int) -> Unit)? = null,
    onMiddle1IconClicks: ((Hintable.Target) -> Unit)? = null,
    onMiddle2IconClicks: ((Hintable.Target) -> Unit)? = null,
    onItemsScrolled: ((Boolean) -> Unit)? = null
) {
    // Returning before Row means an empty list emits nothing at all, not even the row's padding.
    if (values.isEmpty()) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .testTag("Component_Dens_Cells_Row")
            .modifyIf(values.size > 2) {
                // The scroll state is created only in this branch, so only rows with more than two
                // items scroll.
                val scroll = rememberScrollState()

                // Reports whether the row is scrolled to its end
                onItemsScrolled?.let {
                    // derivedStateOf makes readers recompose only when the at-end flag flips, not
                    // on every scrolled pixel. If the content fits, value and maxValue are both 0,
                    // so the flag is true.
                    val scrolled by remember { derivedStateOf { scroll.value == scroll.maxValue } }
                    // The callback runs during composition, so it fires again whenever this block
                    // recomposes, not only when the flag changes.
                    it.invoke(scrolled)
                }

                // Because padding follows horizontalScroll, the 16dp side padding belongs to the
                // scrolled content and moves with it.
                horizontalScroll(scroll)
            }
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {

        when (values.size) {
            0 -> Unit
            1 -> DenseCellItem(
                modifier = Modifier.wrapContentSize(),
                value = values.first(),
                background = itemBackground,
                onMiddleClick = onMiddleClicks?.let { onClick -> remember(onClick) { { onClick(0) } } },
                onMiddleIconClick = onMiddle1IconClicks
            )

            2 -> DenseCellsRowDouble(
                middle1 = values[0],
                middle2 = values[1],
                itemBackground = itemBackground,
                onMiddleClicks = onMiddleClicks,
                onMiddle1IconClicks = onMiddle1IconClicks,
                onMiddle2IconClicks = onMiddle2IconClicks
            )

            else -> DenseCellsRowMore(values, itemBackground, onMiddleClicks)
        }
    }

}

@Composable
fun RowScope.DenseCellsRowDouble(
    middle1: Middle,
    middle2: Middle,
    itemBackground: Color,
    onMiddleClicks: ((Int) -> Unit)?,
    onMiddle1IconClicks: ((Hintable.Target) -> Unit)? = null,
    onMiddle2IconClicks: ((Hintable.Target) -> Unit)? = null
) {
    // Both cells use weight(1f), so they split the width left after the 8dp gap equally.
    DenseCellItem(
        modifier = Modifier.weight(1f),
        value = middle1,
        background = itemBackground,
        onMiddleClick = onMiddleClicks?.let { onClick -> remember(onClick) { { onClick(0) } } },
        onMiddleIconClick = onMiddle1IconClicks
    )

    DenseCellItem(
        modifier = Modifier.weight(1f),
        value = middle2,
        background = itemBackground,
        onMiddleClick = onMiddleClicks?.let { onClick -> remember(onClick) { { onClick(1) } } },
        onMiddleIconClick = onMiddle2IconClicks
    )
}

/**
 * Takes no icon-click callbacks, so cells in this layout get no icon handler.
 */
@Composable
fun RowScope.DenseCellsRowMore(
    values: List<Middle>, itemBackground: Color, onMiddleClicks: ((Int) -> Unit)?,
) {
    values.mapIndexed { index, middle ->
        DenseCellItem(
            modifier = Modifier.widthIn(max = 200.dp),
            value = middle,
            background = itemBackground,
            onMiddleClick = onMiddleClicks?.let { onClick -> remember(onClick, index) { { onClick(index) } } }
        )
    }
}
