/*
 * Draws one Middle value as a rounded cell that is at least 56 dp tall and fills the height it is
 * given, then hands the content to MiddleViewImpl. The whole cell gets a click handler only when
 * onMiddleClick is given.
 */
package ru.zensabex.ui.compose.components.dense_cells

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.MiddleViewImpl
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyNonNull

/**
 * Applied through heightIn, so this is a floor and taller content still grows the cell.
 */
private const val cellMiddleMinHeight = 56f

@Composable
fun DenseCellItem(
    modifier: Modifier,
    value: Middle,
    background: Color = CC.background.surface,
    onMiddleClick: (() -> Unit)? = null,
    onMiddleIconClick: ((Hintable.Target) -> Unit)? = null,
) {
    // Profitability content gets a 12 dp bottom inset; every other Middle gets 16 dp.
    val bottomPadding = if (value is Middle.Profitability) 12.dp else 16.dp
    // Clip comes before background and the click, so the fill and ripple stay inside the 16 dp
    // corners. Padding comes after the click, so taps on the padding also count.
    Column(
        modifier = modifier
            .testTag("Component_Cells_Middle")
            .heightIn(cellMiddleMinHeight.dp)
            .fillMaxHeight()
            .clip(RoundedCornerShape(16.dp))
            .background(background)
            .modifyNonNull(onMiddleClick) {
                elementClickable(onClick = it)
            }
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = bottomPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The icon callback is passed through unchanged, null included.
        MiddleViewImpl(value = value, onMiddleIconClick = onMiddleIconClick)
    }
}
