/*
 * Draws a loading placeholder for the chart filter bar: one row of five rounded shimmer chips, all
 * the same size. ChartFilterLoadingView sets up the row's size, padding and spacing. Each chip's
 * clipping, shimmer effect and fill colour come from the private Shimmer helper.
 */
package ru.zensabex.lk.charts_common.presentation.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun ChartFilterLoadingView() {
    // With 12 dp top padding, 8 dp bottom padding and 24 dp chips, the content is exactly the 44
    // dp minimum, so heightIn only changes anything if the padding or chip size shrinks.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp)
    ) {
        // Five 48 dp chips with 8 dp gaps need 272 dp of width inside the 16 dp side padding.
        repeat(5) {
            Shimmer(
                Modifier.height(24.dp).width(48.dp)
            )
        }
    }
}

@Composable
private fun Shimmer(modifier: Modifier) {
    // Clipping comes first so the modifiers after it draw inside the 16 dp rounded shape.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .shimmerAlfa()
            .background(CC.overlay.shimmer)
    )
}
