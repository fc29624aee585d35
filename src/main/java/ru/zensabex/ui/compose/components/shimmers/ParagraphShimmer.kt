/*
 * Draws a placeholder paragraph: count identical fixed-width bars stacked in a full-width column,
 * each coloured by shimmerAlfa and a rounded background from CC.overlay.shimmer.
 */
package ru.zensabex.ui.compose.components.shimmers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun ParagraphShimmer(count: Int = 3) {
    // Each bar is 10dp high with 3dp padding above and below, and spacedBy adds 4dp only between
    // bars, so the default count of 3 gives 3 × 16 + 2 × 4 = 56dp before the 16dp bottom padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A count of zero or less draws no bars, leaving only the padded empty column.
        repeat(count) {
            Box(
                Modifier
                    .padding(vertical = 3.dp)
                    .width(300.dp)
                    .height(10.dp)
                    .shimmerAlfa()
                    .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
            )
        }
    }
}
