/*
 * Lays out specification blocks as a two-column grid of cells, filling rows in pairs. Each cell
 * forwards its block's hint and hint tag to showHint, along with the clicked target, when its
 * middle icon is tapped.
 */
package ru.zensabex.lk.presentation.details.bottom.conditions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.AdsHintTag
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.SpecificationBlocks
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.Space

@Composable
fun Groups(
    items: List<SpecificationBlocks>,
    startSpace: Dp = Dp.Unspecified,
    divider: Boolean = false,
    showHint: (target: Hintable.Target, hint: String, adsHintTag: AdsHintTag) -> Unit,
) {
    // With an empty list nothing is drawn, not even the leading space.
    if (items.isEmpty()) return
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Dp.Unspecified means no leading space.
        if (startSpace != Dp.Unspecified) Space(startSpace)
        // chunked(2) pairs the items in order; with five items, the last row holds one.
        items.chunked(2).forEach { rows ->
            val weight = if (rows.size == 1) 0.5f else 1f
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                rows.forEach {
                    // Within a row, each cell gets an equal share of the width, since both cells
                    // in a full row share the same weight.
                    Box(modifier = Modifier.weight(weight), contentAlignment = Alignment.TopStart) {
                        // The click handler stays null unless the block has both a hint and a
                        // hintTag.
                        Cell(
                            middle = it.middle,
                            onMiddleIconClick = it.hint?.let { hint ->
                                it.hintTag?.let { tag -> { target: Hintable.Target -> showHint(target, hint, tag) } }
                            },
                            divider = divider,
                        )
                    }
                }
                // A lone item gets weight 0.5 and this spacer takes the other 0.5, so it fills
                // half the row like a cell in a full row.
                if (rows.size == 1) Spacer(modifier = Modifier.weight(weight))
            }
        }
    }
}
